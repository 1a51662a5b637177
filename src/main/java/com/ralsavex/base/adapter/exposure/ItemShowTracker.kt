/*
 * Reports each RecyclerView adapter position once, through onShow, when at least a per-position
 * percentage of its item view's area is on screen. Scroll callbacks and post-layout callbacks
 * scheduled by DataObserver all lead into reportVisibleItems. That method walks the visible
 * position range, asks percentageDelegate for each threshold and measures the item view clipped to
 * the list's visible rectangle. shownFlags is the shared state: one Boolean per position, set when
 * reported, resized or shifted by DataObserver on adapter events, and optionally cleared when a
 * child detaches. It starts empty, so nothing is reported until an onChanged or insert event sizes
 * it.
 */
package com.ralsavex.base.adapter.exposure

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.core.base.R
import app.ui.exposure.ExposureAttachListener
import app.ui.exposure.IntMapper
import app.log.Logger
import com.meituan.robust.ChangeQuickRedirect

/**
 * percentageDelegate returning null for a position means that position is never reported. With
 * reportOnlyWhenSettled true, scroll frames during a fling are skipped and the idle state triggers
 * the report instead.
 */
class ItemShowTracker @JvmOverloads constructor(
    private val onShow: (Int) -> Unit,
    private val percentageDelegate: (Int) -> Int? = IntMapper.instance,
    private val reportOnlyWhenSettled: Boolean = true,
    private val resetOnDetach: Boolean = false
) : RecyclerView.OnScrollListener() {

    /**
     * Must be set before attach(); while null, reportVisibleItems does nothing.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Tracks the most recent state from any RecyclerView this listener is registered on, including
     * parent lists, so an outer fling also suppresses reports.
     */
    private var isSettling = false
    /**
     * Reused buffer filled by reportVisibleItems and then read by isVisible, so isVisible is only
     * meaningful right after that fill.
     */
    private val visibleRect = Rect()
    /**
     * Indexed by adapter position; true means onShow has already fired for that position.
     */
    var shownFlags = BooleanArray(0)
    val dataObserver: DataObserver = DataObserver()

    // 依次向上处理嵌套的RecyclerView，并用tag记录每一层的父RecyclerView
    fun attach() {
        // Registers on the tracked list and on every ancestor RecyclerView, so scrolling an outer
        // list also re-checks the inner list's items. The tag stores each level's parent so detach
        // can retrace the same chain.
        var tempRecyclerView: RecyclerView? = recyclerView
        while (tempRecyclerView != null) {
            tempRecyclerView.addOnScrollListener(this)
            val parentRecyclerView = tempRecyclerView.findParentScrollable()
            tempRecyclerView.setTag(R.id.recyclerview, parentRecyclerView)
            tempRecyclerView = parentRecyclerView
        }
    }

    fun detach() {
        // Follows the stored tags instead of searching parents again, and clears each tag on the
        // way.
        var tempRecyclerView: RecyclerView? = recyclerView
        while (tempRecyclerView != null) {
            tempRecyclerView.removeOnScrollListener(this)
            val tag = tempRecyclerView.getTag(R.id.recyclerview)
            tempRecyclerView.setTag(R.id.recyclerview, null)
            tempRecyclerView = tag as? RecyclerView
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Any later state clears isSettling, so the settled-only mode resumes reporting once a
        // fling ends or the user drags.
        isSettling = newState == RecyclerView.SCROLL_STATE_SETTLING
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportVisibleItems()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (reportOnlyWhenSettled) {
            if (!isSettling) {
                reportVisibleItems()
            }
        } else {
            reportVisibleItems()
        }
    }

    fun reportVisibleItems() {
        val recyclerView = recyclerView ?: return
        val layoutManager = recyclerView.layoutManager ?: return
        val localVisibleRect = visibleRect
        // Returns false when the list is fully clipped, in which case nothing is reported.
        if (recyclerView.getLocalVisibleRect(localVisibleRect)) {
            val cHeight = localVisibleRect.bottom - localVisibleRect.top
            val cWidth = localVisibleRect.right - localVisibleRect.left
            // 当前屏幕显示item的 [startIndex, endIndex]
            val (startIndex, endIndex) = getStartAndEndVisibleIndex(layoutManager)

            for (index in startIndex..endIndex) {
                // Null skips this position without marking it, so it is asked again on the next
                // pass.
                val percentage = percentageDelegate(index) ?: continue

                // index在范围内
                if (index in shownFlags.indices) {
                    if (!shownFlags[index]) {
                        // Can be null for positions without a laid-out view; those stay unmarked.
                        val target = layoutManager.findViewByPosition(index)
                        if (target != null && target.isVisible(cHeight, cWidth, percentage)) {
                            shownFlags[index] = true
                            onShow(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * Staggered grids take the minimum of per-span first positions and the maximum of per-span
     * last positions, e.g. spans first [4,3], last [9,10] give 3..10. Other layout managers give
     * -1..-1, which reports nothing.
     */
    private fun getStartAndEndVisibleIndex(layoutManager: RecyclerView.LayoutManager): Pair<Int, Int> {
        val startIndex: Int
        val endIndex: Int
        if (layoutManager is LinearLayoutManager) {
            startIndex = layoutManager.findFirstVisibleItemPosition()
            endIndex = layoutManager.findLastVisibleItemPosition()
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val staggeredGridLayoutManager = layoutManager
            val firstArray = IntArray(staggeredGridLayoutManager.spanCount)
            val endArray = IntArray(staggeredGridLayoutManager.spanCount)
            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstArray)
            staggeredGridLayoutManager.findLastVisibleItemPositions(endArray)
            startIndex = firstArray.indices.map {
                firstArray[it]
            }.min()!!
            endIndex = endArray.indices.map {
                endArray[it]
            }.max()!!
        } else {
            startIndex = -1
            endIndex = -1
        }
        return startIndex to endIndex
    }

    /**
     * Clips the view's bounds, in the list's coordinates, to visibleRect and compares the kept
     * area to the full size. Example: view 0..500 wide, 900..1100 tall, visible 0..500 by 0..1000,
     * so clipped to 900..1000, giving 500*100*100/(500*200) = 50%, which passes a threshold of 50.
     */
    private fun View.isVisible(displayHeight: Int, displayWidth: Int, percentage: Int): Boolean {
        val actualTop = this.top.coerceAtLeast(visibleRect.top)
        val actualLeft = this.left.coerceAtLeast(visibleRect.left)
        val actualBottom = this.bottom.coerceAtMost(visibleRect.top + displayHeight)
        val actualRight = this.right.coerceAtMost(visibleRect.left + displayWidth)

        // Only a negative extent means no overlap; an edge-touching view gives 0% and still passes
        // a threshold of 0.
        if (actualBottom - actualTop < 0 || actualRight - actualLeft < 0) {
            return false
        }

        val actualHeight = height
        val actualWidth = width

        // A zero-width or zero-height view gives 0/0 = NaN here, which fails the comparison.
        val areaPercentage = (actualRight - actualLeft) * (actualBottom - actualTop) * 100F / (actualWidth * actualHeight)
        return areaPercentage >= percentage
    }

    // 向上查找最近的父RecyclerView
    private fun View.findParentScrollable(): RecyclerView? {
        var parent: ViewParent? = this.parent
        // Stops at the first parent that is not a ViewGroup, such as the view root, and returns
        // null.
        while (parent is ViewGroup) {
            if (parent is RecyclerView) {
                return parent
            }
            parent = parent.parent
        }
        return null
    }

    val itemAttachStateChangeListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            // 如果删除了view，也重置其展示标记
            if (resetOnDetach) {
                // A position of -1 for a view no longer in the adapter fails the indices check.
                // Clearing the flag lets the item be reported again when it returns.
                val position = recyclerView?.getChildLayoutPosition(view)
                if (position != null && position in shownFlags.indices) {
                    shownFlags[position] = false
                }
            }
        }
    }

    val exposureHelper = ExposureAttachListener(this)

    /**
     * Keeps shownFlags aligned with adapter positions. Each handler then adds a one-shot layout
     * listener so reporting runs after the list lays out the new data, when findViewByPosition
     * returns the updated views.
     */
    inner class DataObserver : RecyclerView.AdapterDataObserver() {

        override fun onChanged() {
            // Rebuilds at the current adapter size with every flag false; an adapter-less list
            // yields an empty array.
            val itemCount = recyclerView?.adapter?.itemCount ?: 0
            shownFlags = BooleanArray(itemCount)
            onItemRangeChanged(0, shownFlags.size)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            // 安全检查
            if (positionStart < 0 || positionStart + itemCount > shownFlags.size) {
                return
            }

            // 更新标记
            try {
                // Changed items lose their flag and may be reported again.
                shownFlags.fill(false, positionStart, positionStart + itemCount)
            } catch (e: Exception) {
                // 发生错误, 直接重置
                shownFlags = BooleanArray(recyclerView?.adapter?.itemCount ?: 0)
                Logger.instance.reportException("ItemShowTracker_onItemRangeChanged_Exception", e)
            }

            recyclerView?.run {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        removeOnLayoutChangeListener(this)
                        reportVisibleItems()
                    }
                })
            }
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // 安全检查
            if (positionStart < 0 || positionStart > shownFlags.size) {
                return
            }

            // 更新标记
            shownFlags = BooleanArray(shownFlags.size + itemCount).apply {
                // 复制旧值
                System.arraycopy(shownFlags, 0, this, 0, positionStart)
                // Example: size 5, insert 2 at 1, so old[0] goes to new[0], old[1..4] goes to
                // new[3..6], and new[1] and new[2] stay false.
                System.arraycopy(shownFlags, positionStart, this, positionStart + itemCount, shownFlags.size - positionStart)
            }

            recyclerView?.run {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        removeOnLayoutChangeListener(this)
                        reportVisibleItems()
                    }
                })
            }
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            if (fromPosition == toPosition) {
                return
            }

            // 安全检查
            if (fromPosition < 0
                || toPosition < 0
                || fromPosition >= shownFlags.size
                || toPosition >= shownFlags.size) {
                return
            }

            // 更新标记: 逐个交换, 把fromPosition的标记移动到toPosition
            var previous = fromPosition
            // The step is +1 or -1 from compareTo. Example: 1 to 3 swaps 1 with itself, then 1
            // with 2, then 2 with 3, carrying the old flag at 1 to 3 while the flags at 2 and 3
            // shift to 1 and 2.
            for (index in IntProgression.fromClosedRange(fromPosition, toPosition, toPosition.compareTo(fromPosition))) {
                val tempFlag = shownFlags[previous]
                shownFlags[previous] = shownFlags[index]
                shownFlags[index] = tempFlag
                previous = index
            }

            recyclerView?.run {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        removeOnLayoutChangeListener(this)
                        reportVisibleItems()
                    }
                })
            }
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            // 安全检查
            if (positionStart < 0 || positionStart + itemCount > shownFlags.size) {
                return
            }

            // 更新标记
            shownFlags = BooleanArray(shownFlags.size - itemCount).apply {
                // 复制旧值
                System.arraycopy(shownFlags, 0, this, 0, positionStart)
                // Example: size 6, remove 2 at 1, so the new size is 4, old[0] goes to new[0], and
                // old[3..5] goes to new[1..3].
                System.arraycopy(shownFlags, positionStart + itemCount, this, positionStart, shownFlags.size - positionStart - itemCount)
            }

            recyclerView?.run {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        removeOnLayoutChangeListener(this)
                        reportVisibleItems()
                    }
                })
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
