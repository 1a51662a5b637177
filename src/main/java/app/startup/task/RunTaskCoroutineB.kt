/*
 * Same wrapper as RunTaskCoroutine: invoking it runs the node via TaskNode.runTask.
 */
package app.startup.task

import kotlinx.coroutines.CoroutineScope

class RunTaskCoroutineB (val node: TaskNode) {

    suspend operator fun invoke(scope: CoroutineScope) {
        TaskNode.runTask(node)
    }
}
