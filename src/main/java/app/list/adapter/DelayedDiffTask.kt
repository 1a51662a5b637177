package app.list.adapter

import app.ui.placeholder.LoadingState
import com.ralsavex.base.adapter.StateModelDiffer
import kotlinx.coroutines.delay

class DelayedDiffTask(
    val stateHolder: StateModelDiffer.DebouncedStrategy,
    val differ: StateModelDiffer,
    val item: LoadingState,
    val onComplete: () -> Unit
){
    suspend fun run() {
        // Waits 350 ms first; cancelling the coroutine during the wait skips both the timestamp
        // and the diff.
        delay(350L)
        stateHolder.lastEmitTime = System.currentTimeMillis()
        differ.diff(listOf(item), onComplete)
    }
}
