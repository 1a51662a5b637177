/*
 * A FrameLayout that fills its entire bounds with the constructor's background color before its
 * children draw, using a paint that is built lazily on first use.
 */
package com.ralsavex.uilib.spotlight

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import ui.paint.ClearPaintFactory
import ui.paint.ColorPaintFactory

/**
 * 聚光灯视图
 *
 */
class SpotlightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @ColorInt
    backgroundColor: Int = 0
) : FrameLayout(context, attrs, 0) {

    /**
     * Built from the constructor color only when onDraw first reads backgroundPaint.
     */
    private val backgroundPaintLazy = lazy(ColorPaintFactory(backgroundColor))
    private val backgroundPaint by backgroundPaintLazy

    private val shapePaintLazy = lazy(ClearPaintFactory)
    private val shapePaint by shapePaintLazy

    init {
        // ViewGroups skip onDraw by default, so without this the background rectangle would never
        // be painted.
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Covers the current full width and height, so the fill follows size changes; FrameLayout
        // draws the children afterwards, on top of it.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
    }
}
