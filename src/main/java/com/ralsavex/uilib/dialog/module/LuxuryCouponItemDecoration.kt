package com.ralsavex.uilib.dialog.module

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceLocator

/**
 * Spaces the coupons of the luxury newcomer dialog: 8dp below every coupon but the last.
 */
class LuxuryCouponItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (position < state.itemCount - 1) {
            outRect.bottom = ServiceLocator.dimenUtil.dp2px(8f)
        }
    }
}
