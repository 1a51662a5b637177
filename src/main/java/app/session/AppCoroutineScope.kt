package app.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * 基于 Main.immediate 调度器的协程作用域。
 */
object AppCoroutineScope : CoroutineScope {

    /**
     * 应用级协程上下文。
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main.immediate

    /** The scope itself, for callers that hold it as a value. */
    @JvmStatic
    val instance: CoroutineScope get() = this
}
