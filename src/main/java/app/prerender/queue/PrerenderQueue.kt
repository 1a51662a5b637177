/*
 * Runs prerender jobs first in, first out, with at most MAX_CONCURRENT_TASKS running at once.
 * enqueue ignores a template that is already pending or running, stamps the job's start time and
 * appends it. onAllTasksFinished then moves the oldest pending task into runningTasks and posts it
 * to the main looper. Each task launches its job on the main dispatcher. When the job's callback
 * fires or the job throws, the task removes itself and calls onAllTasksFinished again, which pulls
 * the next pending task.
 */
package app.prerender.queue

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.annotation.RestrictTo
import com.ralsavex.module.webview.prerender.TemplateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class PrerenderQueue {
    companion object {
        /** 最多同时执行的[PrerenderTask]数量 */
        const val MAX_CONCURRENT_TASKS = 2
    }

    /**
     * Order matters here: index 0 is always the oldest pending task.
     */
    val pendingTasks: MutableList<Pair<TemplateModel, PrerenderTask>>
            by lazy { mutableListOf<Pair<TemplateModel, PrerenderTask>>() }
    private val runningTasks: HashMap<TemplateModel, PrerenderTask>
            by lazy { hashMapOf<TemplateModel, PrerenderTask>() }
    val mainHandler = Handler(Looper.getMainLooper())

    private var maxConcurrentTasks = MAX_CONCURRENT_TASKS

    @MainThread
    fun enqueue(key: TemplateModel, job: PrerenderJob) {
        // Duplicates are detected with TemplateModel.isSame, not equals, in both collections.
        if (pendingTasks.any { TemplateModel.isSame(key, it.first) })
            return
        else if (runningTasks.keys.any { TemplateModel.isSame(key, it) })
            return

        job.totalStartTime = System.currentTimeMillis()
        pendingTasks.add(key to PrerenderTask(this, key, job))
        onAllTasksFinished()
    }

    fun onAllTasksFinished() {
        // Each call starts at most one task. With a limit of 2, enqueueing A, B and C runs A and
        // B, while C waits until one of them finishes. Listeners get onTaskStarted on every call,
        // whether or not a task was started.
        if (runningTasks.size < maxConcurrentTasks && pendingTasks.isNotEmpty()) {
            // 先加入的任务先执行
            val pair = pendingTasks.removeAt(0)
            runningTasks[pair.first] = pair.second
            mainHandler.post(pair.second)
        }
        PrerenderListenerRegistry.listeners.forEach {
            try {
                it.onTaskStarted()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    class PrerenderTask(
        private val queue: PrerenderQueue,
        private val key: TemplateModel,
        private val job: PrerenderJob
    ) : Runnable {
        override fun run() {
            val block: () -> Unit = {
                queue.runningTasks.remove(key)
                queue.onAllTasksFinished()
            }
            // The callback path and the catch path both run block, so the slot is freed whether
            // the job completes or throws.
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    job.startPrerender { block() }
                } catch (e: Throwable) {
                    // 出错时同样移出运行中的任务并调度下一个
                    block()
                }
            }
        }
    }
}
