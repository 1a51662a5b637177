/*
 * Draws a horizontal recording progress bar: a background fill, coloured spans for each entry in
 * segments, a span for the segment now being recorded, a marker at the minimum duration while it
 * is not yet reached, and a cursor at the end of the drawn progress. Every position scales
 * linearly from milliseconds to pixels by maxDuration and the view width. Until setProgress is
 * first called, a handler reposts blinkTask every 500 ms to toggle the cursor. setProgress sets
 * recording, cancels the blink and keeps the cursor shown. Attaching restarts the blink when not
 * recording, and detaching clears the handler.
 */
package com.ralsavex.module.media.store.picker.business.videocapture.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import lib.base.outline.helper.StringBuilders
import lib.media.store.picker.common.core.R
import media.capture.model.CaptureState

/**
 * 录制进度条
 */
class RecordProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * When PatchProxy reports isSupported for a guarded method's id, that method returns before
     * running its own body; this holds for each guarded method below.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Both are in milliseconds; onDraw divides by maxDuration, so it has to be set above zero
     * before progress is drawn.
     */
    var maxDuration = 0
    var minDuration = 0

    // 已录制片段
    private var segments = ArrayList<CaptureState>()
    // 当前录制中的片段
    private var pendingSegment = CaptureState()

    private var bgColor = 0
    private var progressColor = 0
    private var pendingColor = 0
    private var whiteColor = 0

    private var progressPaint: Paint? = null
    private var pendingPaint: Paint? = null
    private var whitePaint: Paint? = null
    /**
     * Toggled by blinkTask; the cursor is drawn while this is true or while recording is set.
     */
    private var blinkOn = false

    private var handler: Handler? = null
    private var recording = false

    /**
     * These are 2 dp and 1 dp converted to pixels by display density; for example, density 3 gives
     * 6 px and 3 px.
     */
    private val markerWidth: Float
    private val dividerWidth: Float

    // 未开始录制时让进度光标闪烁
    private val blinkTask: Runnable = object : Runnable {
        @Transient
        private val runnableInspect: NBSRunnableInspect? = NBSRunnableInspect()

        override fun run() {
            runnableInspect?.preRunMethod()
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8299, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
                runnableInspect?.sufRunMethod()
                return
            }
            // Flips the cursor, schedules the next toggle in 500 ms, then redraws, so the cursor
            // alternates every half second until stopBlinkThread clears the handler.
            blinkOn = !blinkOn
            handler?.postDelayed(this, 500)
            invalidate()
            runnableInspect?.sufRunMethod()
        }
    }

    /**
     * initView runs first and already posts the first blink; the two widths are fixed after it,
     * before any draw.
     */
    init {
        initView()
        markerWidth = context.resources.displayMetrics.density * 2
        dividerWidth = context.resources.displayMetrics.density * 1
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8289, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) return
        bgColor = resources.getColor(R.color.media_store_record_progress_bg)
        progressColor = resources.getColor(R.color.media_store_record_progress)
        pendingColor = resources.getColor(R.color.media_store_record_progress_pending)
        whiteColor = resources.getColor(R.color.media_store_white)
        progressPaint = StringBuilders.createPaint(true).apply { color = progressColor }
        pendingPaint = StringBuilders.createPaint(true).apply { color = pendingColor }
        whitePaint = StringBuilders.createPaint(true).apply { color = whiteColor }
        handler = Handler()
        startBlinkThread()
    }

    /**
     * start marker blink
     */
    private fun startBlinkThread() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8296, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) return
        handler?.postDelayed(blinkTask, 500)
    }

    /**
     * stop marker blink
     */
    private fun stopBlinkThread() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8297, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) return
        // Clears every callback and message on this handler, which carries only blinkTask in this
        // view.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!recording) {
            // Drops any blinkTask already queued, such as the one posted from initView, so only
            // one copy runs; two copies would toggle blinkOn twice per period.
            handler?.removeCallbacks(blinkTask)
            startBlinkThread()
        }
    }

    override fun onDetachedFromWindow() {
        stopBlinkThread()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 8290, arrayOf(Canvas::class.java), Void.TYPE).isSupported) return
        super.onDraw(canvas)
        var left = 0f
        canvas.drawColor(bgColor)
        var sentElapsed = 0
        for (seg in segments) {
            // The right edge is the cumulative elapsed time scaled to width; for example, with
            // maxDuration 10000, width 1000 and segments of 2000 and 3000 ms, the spans end at x =
            // 200 and 500.
            val right = (sentElapsed + seg.elapsedMillis) / maxDuration.toFloat() * width
            when (seg.flags) {
                1 -> canvas.drawRect(left, 0f, right, height.toFloat(), progressPaint!!)
                2 -> canvas.drawRect(left, 0f, right, height.toFloat(), pendingPaint!!)
                // Flag 3 is drawn in white and starts dividerWidth left of the previous edge,
                // overlapping the prior span; any other flag value draws nothing but still
                // advances left.
                3 -> canvas.drawRect(left - dividerWidth, 0f, right, height.toFloat(), whitePaint!!)
            }
            sentElapsed += seg.elapsedMillis.toInt()
            left = right
        }
        // pending PROGRESS color
        if (pendingSegment.elapsedMillis != 0L) {
            // The in-progress span starts where the saved segments end.
            val right = pendingSegment.elapsedMillis / maxDuration.toFloat() * width + left
            canvas.drawRect(left, 0f, right, height.toFloat(), progressPaint!!)
            left = right
        }
        // minimum duration marker
        if (sentElapsed + pendingSegment.elapsedMillis < minDuration) {
            // For example, with minDuration 3000, maxDuration 10000 and width 1000, the marker
            // runs from x = 300 to 300 + markerWidth and is hidden once saved plus pending time
            // reaches 3000.
            canvas.drawRect(minDuration.toFloat() / maxDuration * width, 0f, minDuration.toFloat() / maxDuration * width + markerWidth, height.toFloat(), whitePaint!!)
        }
        // progress cursor
        if (blinkOn || recording) {
            // The cursor sits at the right end of all drawn progress.
            canvas.drawRect(left, 0f, left + markerWidth, height.toFloat(), whitePaint!!)
        }
    }

    /**
     * set record progress
     * update pending progress
     */
    fun setProgress(progress: Long) {
        if (PatchProxy.proxy(arrayOf(progress), this, changeQuickRedirect, false, 8291, arrayOf(java.lang.Long.TYPE), Void.TYPE).isSupported) return
        // Setting recording stops onAttachedToWindow from restarting the blink and makes onDraw
        // always show the cursor.
        recording = true
        stopBlinkThread()
        var sentElapsed = 0L
        pendingSegment.flags = 1
        // sentElapsed is 0 here, so the pending span length equals progress and is laid out from
        // the end of the saved segments in onDraw.
        pendingSegment.elapsedMillis = progress - sentElapsed
        invalidate()
    }

}
