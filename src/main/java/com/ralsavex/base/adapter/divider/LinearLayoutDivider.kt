/*
 * Draws coloured dividers before and after items in a LinearLayoutManager list, taking sizes and
 * colours from each view holder that implements IntProvider. getItemOffsets reserves space along
 * the orientation: secondValue before the item and thirdValue after it. onDraw then paints that
 * space beneath the items, using firstValue for the leading divider and fourthValue for the
 * trailing one. Holders with both sizes zero, non-IntProvider holders and other layout managers
 * get no space and no painting.
 */
package com.ralsavex.base.adapter.divider

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.metrics.IntProvider
import app.list.base.adapter.util.multiplyAlpha

class LinearLayoutDivider : RecyclerView.ItemDecoration() {

    /**
     * One Paint is reused for every rectangle, so its colour is set again before each draw.
     */
    private val dividerPaint = Paint()

    init {
        dividerPaint.style = Paint.Style.FILL
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val manager =
            (parent.layoutManager as? LinearLayoutManager) ?: return
        val holder = parent.getChildViewHolder(view)
        // Example: secondValue 8 and thirdValue 0 in a vertical list gives an 8 px top gap and no
        // bottom gap; other sides keep what super set.
        if (holder is IntProvider && (holder.secondValue != 0 || holder.thirdValue != 0)) {
            if (manager.orientation == RecyclerView.VERTICAL) {
                outRect.top = holder.secondValue
                outRect.bottom = holder.thirdValue
            } else {
                outRect.left = holder.secondValue
                outRect.right = holder.thirdValue
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        val manager =
            (parent.layoutManager as? LinearLayoutManager) ?: return
        if (manager.orientation == RecyclerView.VERTICAL) {
            drawVertical(canvas, parent)
        } else {
            drawHorizontal(canvas, parent)
        }
    }

    /**
     * Uses layout bounds (left, right, top, bottom), so these dividers do not follow translation,
     * and colours are used without the alpha scaling applied in drawVertical.
     */
    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        for (child in parent.children) {
            val holder = parent.getChildViewHolder(child)
            if (holder is IntProvider && (holder.secondValue != 0 || holder.thirdValue != 0)) {
                val top = child.top.toFloat()
                val bottom = child.bottom.toFloat()
                dividerPaint.setColor(holder.firstValue)
                // The leading divider fills the secondValue-wide strip left of the child; e.g.
                // left 50 and secondValue 4 covers x 46 to 50.
                canvas.drawRect(
                    child.left - holder.secondValue.toFloat(),
                    top,
                    child.left.toFloat(),
                    bottom,
                    dividerPaint
                )
                dividerPaint.setColor(holder.fourthValue)
                canvas.drawRect(
                    child.right.toFloat(),
                    top,
                    child.right + holder.thirdValue.toFloat(),
                    bottom,
                    dividerPaint
                )
            }
        }
    }

    /**
     * Uses x and y, which include translation, so the dividers move with animated items.
     */
    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        for (child in parent.children) {
            val holder = parent.getChildViewHolder(child)
            if (holder is IntProvider && (holder.secondValue != 0 || holder.thirdValue != 0)) {
                val left = child.x
                val top = child.y
                val right = child.x + child.width
                val bottom = child.y + child.height
                // Divider colors follow the child's current alpha
                dividerPaint.setColor(multiplyAlpha(holder.firstValue, (child.alpha*255).toInt()))
                // The top divider fills the secondValue-high strip above the child; e.g. y 100 and
                // secondValue 8 covers 92 to 100.
                canvas.drawRect(
                    left,
                    top - holder.secondValue.toFloat(),
                    right,
                    top,
                    dividerPaint
                )
                // Alpha 0.5 gives 127 here, because toInt truncates 127.5.
                dividerPaint.setColor(multiplyAlpha(holder.fourthValue, (child.alpha*255).toInt()))
                // The trailing divider starts at the child's bottom edge and extends thirdValue
                // pixels down.
                canvas.drawRect(
                    left,
                    bottom,
                    right,
                    bottom + holder.thirdValue.toFloat(),
                    dividerPaint
                )
                println("child.alpha---${child.alpha}----")
            }
        }
    }
}
