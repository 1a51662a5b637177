/*
 * Another identical wrapper whose invocation delegates to TaskNode.runTask for its node.
 */
package app.startup.task

import kotlinx.coroutines.CoroutineScope

class RunTaskCoroutineC (val node: TaskNode) {
    suspend operator fun invoke(scope: CoroutineScope) {
        TaskNode.runTask(node)
    }

}
