/*
 * Sets item offsets for a StaggeredGridLayoutManager, splitting a decoration size across spans so
 * that side gaps are shared between neighbouring columns or rows. Items after the first spanCount
 * positions have their leading edge set to zero. onDraw adds nothing to the default.
 */
package com.ralsavex.base.adapter.divider

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class StaggeredGridLayoutDivider : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val manager =
            (parent.layoutManager as? StaggeredGridLayoutManager) ?: return
        // With decoSize 0, every offset computed below is 0.
        val decoSize = 0
        val holder =
            (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams) ?: return
        val spanCount = manager.spanCount
        val spanIndex = holder.spanIndex
        val position = parent.getChildAdapterPosition(view)
        if (manager.orientation == StaggeredGridLayoutManager.VERTICAL) {
            if (position >= spanCount) {
                outRect.top = 0
            }
            // Full-span items skip the split. For decoSize d and 3 spans, left offsets are 0, d/3
            // and 2d/3, and right offsets are 2d/3, d/3 and 0. So outer edges get 0 and each inner
            // gap totals d; e.g. d 30 gives 0, 10, 20 and 20, 10, 0.
            if (!holder.isFullSpan) {
                outRect.left = spanIndex * decoSize / spanCount
                outRect.right =
                    decoSize - (spanIndex + 1) * decoSize / spanCount
            }
        } else {
            if (!holder.isFullSpan) {
                outRect.top = spanIndex * decoSize / spanCount
                outRect.bottom =
                    decoSize - (spanIndex + 1) * decoSize / spanCount
            }
            if (position >= spanCount) {
                outRect.left = 0
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
    }
}
