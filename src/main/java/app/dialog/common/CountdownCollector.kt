/*
 * Drives a countdown into the given FlowCollector, emitting from count down to zero with a
 * suspending CoroutineUtils.delayMillis between values. If PatchProxy.proxy reports isSupported,
 * collect returns before emitting anything.
 */
package app.dialog.common

import app.base.ui.anim.state.CoroutineUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.coroutines.flow.FlowCollector

/** Emits [count], [count] - 1, ... down to 0, waiting one second after each value. */
class CountdownCollector(private val count: Long) {
    suspend fun collect(collector: FlowCollector<Long>) {
        if (PatchProxy.proxy(
                        arrayOf<Any>(Unit),
                        this,
                        changeQuickRedirect,
                        false,
                        15268,
                        arrayOf<Class<*>>(Any::class.java),
                        Any::class.java
                ).isSupported
        ) {
            return
        }

        // count = 3 gives 3, 2, 1, 0 over about four seconds, because the delay also follows 0. A
        // negative count emits nothing.
        for (i in count downTo 0){
            collector.emit(i)
            CoroutineUtils.delayMillis(1000L)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
