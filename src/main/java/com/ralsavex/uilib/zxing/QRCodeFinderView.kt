package com.ralsavex.uilib.zxing

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import java.util.Timer
import java.util.TimerTask

/**
 * The scanner's viewfinder: dims the screen outside a centred square frame and draws a scan line
 * that moves down the frame each time the page's refresh task calls [postInvalidate].
 */
class QRCodeFinderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    /** Task that refreshes the view while the page is shown; set and cancelled by the page. */
    var refreshTask: TimerTask? = null
    var refreshTimer: Timer? = null

    private val maskPaint = Paint().apply { color = 0x99000000.toInt() }
    private val framePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val linePaint = Paint().apply { color = 0xFF00C853.toInt() }
    private var lineOffset = 0
    private var paused = false

    /** The square scan frame: 5/8 of the screen width, centred on the screen. */
    fun getFramingRect(): Rect {
        val metrics = resources.displayMetrics
        val side = metrics.widthPixels * 5 / 8
        val left = (metrics.widthPixels - side) / 2
        val top = (metrics.heightPixels - side) / 2
        return Rect(left, top, left + side, top + side)
    }

    /** Stops the scan line until the next refresh tick. */
    fun onPause() {
        paused = true
    }

    override fun postInvalidate() {
        paused = false
        super.postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val frame = getFramingRect()
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawRect(0f, 0f, w, frame.top.toFloat(), maskPaint)
        canvas.drawRect(0f, frame.top.toFloat(), frame.left.toFloat(), frame.bottom + 1f, maskPaint)
        canvas.drawRect(frame.right + 1f, frame.top.toFloat(), w, frame.bottom + 1f, maskPaint)
        canvas.drawRect(0f, frame.bottom + 1f, w, h, maskPaint)
        canvas.drawRect(frame, framePaint)
        if (!paused && frame.height() > 0) {
            lineOffset = (lineOffset + 5) % frame.height()
        }
        val y = frame.top + lineOffset.toFloat()
        canvas.drawRect(frame.left + 4f, y, frame.right - 4f, y + 3f, linePaint)
    }
}
