/*
 * When run inside a coroutine, it waits 350 ms, records the submit time on stateHolder, then
 * submits a one-element list holding item.
 */
package app.list.adapter

import app.ui.placeholder.LoadingState
import com.ralsavex.base.adapter.StateModelDiffer
import kotlinx.coroutines.delay

class DelayedDiffTask(
    val stateHolder: StateModelDiffer.DelayedDiffer,
    val differ: StateModelDiffer,
    val item: LoadingState,
    val onComplete: () -> Unit
){
    suspend fun run() {
        // If the coroutine is cancelled during this wait, both the timestamp and the submission
        // are skipped.
        delay(350L)
        stateHolder.lastSubmitTime = System.currentTimeMillis()
        differ.submitListInternal(listOf(item), onComplete)
    }
}
