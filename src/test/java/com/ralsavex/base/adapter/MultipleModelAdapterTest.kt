/*
 * Binds a MultipleModelAdapter to a RecyclerView in a real activity and pushes three states
 * through its differ: loading, then two rows, then the same rows with the second one changed. Row
 * text is read from the bound TextView, where a data row shows its toString. Two observers listen:
 * ItemShowTracker reports each position as it is shown, and a recording observer logs the insert,
 * remove and change ranges so the last diff can be checked. Submission completes later, hence
 * waitFor on the visible text.
 */
package com.ralsavex.base.adapter

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.LoadResult
import app.list.adapter.Model
import app.placeholder.PlaceHolderDefaults
import app.testing.waitFor
import com.ralsavex.base.adapter.exposure.ItemShowTracker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MultipleModelAdapterTest {
    /**
     * A data class, so rows with the same name are equal, and its toString, such as Row(name=a),
     * is the text the row view shows.
     */
    data class Row(val name: String) : Model()

    /** A placeholder state and data rows bind through their own delegates; a changed row diffs as one update; shown rows are reported, a changed one again. */
    @Test
    fun bindsStatesAndRowsDiffsAnUpdateAndReportsShownRows() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        val adapter = MultipleModelAdapter()
        list.adapter = adapter
        activity.setContentView(list)
        val shown = mutableListOf<Int>()
        val tracker = ItemShowTracker({ shown.add(it) })
        /**
         * The tracker reads laid-out positions from the RecyclerView and hears adapter changes
         * through its dataObserver.
         */
        tracker.recyclerView = list
        adapter.registerAdapterDataObserver(tracker.dataObserver)
        val changes = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { changes.add("changed $start+$count") }
            override fun onItemRangeInserted(start: Int, count: Int) { changes.add("inserted $start+$count") }
            override fun onItemRangeRemoved(start: Int, count: Int) { changes.add("removed $start+$count") }
        })
        /**
         * Returns null while the position has no laid-out holder or its item view is not a
         * TextView, so waitFor keeps polling.
         */
        fun text(position: Int) = (list.findViewHolderForAdapterPosition(position)?.itemView as? TextView)?.text?.toString()

        adapter.differ.submitState(LoadResult.LoadingResult)
        /**
         * The loading state is bound through its own delegate, which shows the placeholder's
         * loading text at position 0.
         */
        waitFor("loading row") { text(0) == PlaceHolderDefaults.loadingText }

        adapter.differ.submitState(LoadResult.SuccessResult(listOf(Row("a"), Row("b"))))
        waitFor("data rows") { text(1) == "Row(name=b)" }
        assertEquals("Row(name=a)", text(0))

        /**
         * Drops the ranges logged by the earlier states, so only the last diff is checked.
         */
        changes.clear()
        adapter.differ.submitState(LoadResult.SuccessResult(listOf(Row("a"), Row("c"))))
        waitFor("updated row") { text(1) == "Row(name=c)" }
        /**
         * Row a is kept and row b is replaced by c at position 1. That gives one change of one
         * item, not a remove followed by an insert.
         */
        assertEquals(listOf("changed 1+1"), changes)
        // shown when laid out: the loading row, both data rows, then the changed row once more
        assertEquals(listOf(0, 0, 1, 1), shown)
    }
}
