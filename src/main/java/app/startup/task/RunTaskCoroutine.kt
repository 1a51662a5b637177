/*
 * Wraps a TaskNode so a coroutine can run it through TaskNode.runTask.
 */
package app.startup.task

import kotlinx.coroutines.CoroutineScope

/**
 * 在协程中执行任务
 */
class  RunTaskCoroutine(val node: TaskNode) {

    suspend operator fun invoke(scope: CoroutineScope) {
        TaskNode.runTask(node)
    }
}
