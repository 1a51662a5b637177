/*
 * Sets the right-hand gap after each item in the horizontal product list, with a wider gap after
 * the last item.
 */
package com.ralsavex.uilib.dialog.module

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceLocator

class LuxuryProductItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount
        // Views that have no adapter position get no offset.
        if (position == RecyclerView.NO_POSITION) return

        // The check compares against state.itemCount. With five items, position 4 gets 32dp and
        // positions 0 to 3 get 11dp, each converted to pixels.
        if (position == itemCount - 1) {
            // 最后一个item添加较大的右边距
            outRect.right = ServiceLocator.dimenUtil.dp2px(32f)
        } else {
            // 其他item添加右边距
            outRect.right = ServiceLocator.dimenUtil.dp2px(11f)
        }
    }
}
