/*
 * Draws a circular capture button and handles taps on it. Size changes fix the diameter, the inner
 * disc radius and the centred position of the pause bitmap. onDraw then picks one of two looks
 * from recordState: idle shows a main-colour disc with a thin white ring, and recording shows a
 * white disc, a thicker ring in recordDoneColor and the pause bitmap. Taps within 400 ms of the
 * last accepted tap are ignored. In video mode (recordMode 2) a tap flips recordState only when
 * onRecordVideoListener reports the matching recorder state, and in any other mode it calls
 * onCapturePicture.
 */
package com.ralsavex.module.media.store.picker.business.videocapture.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import lib.base.outline.helper.StringBuilders
import lib.media.store.picker.common.core.R
import lib.media.store.picker.common.core.capture.video.record.RecordVideoContract

/**
 * 录制按钮
 */
@NBSInstrumented
class RecordVideoButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Each guarded method, getter and lazy initializer here skips its own body and returns early
     * when PatchProxy reports isSupported for its id.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Holds the time of the last tap that got past the 400 ms filter in onClick.
     */
    private var lastClickTime = 0L
    private var centerX = 0
    private var centerY = 0
    private var bitmapLeft = 0f
    private var bitmapTop = 0f
    private var radius = 0f
    private var diameter = 0

    var onRecordVideoListener: RecordVideoContract? = null
    /**
     * Each lazy paint returns a PatchProxy result when one is supported, otherwise a new paint
     * from createPaint(true); the ring paint also strokes with round caps. The getters below reach
     * them, so each paint is created on first use in onDraw.
     */
    private val pausePaint by lazy {
        val precompileReslut = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8311, arrayOfNulls<Class<*>?>(0), Any::class.java)
        if (precompileReslut.isSupported) {
            precompileReslut.result as Paint
        } else {
            val precompileReslut = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8310, arrayOfNulls<Class<*>?>(0), Paint::class.java)
            if (precompileReslut.isSupported) {
                precompileReslut.result as Paint
            } else {
                StringBuilders.createPaint(true)
            }
        }
    }
    private val fillPaint by lazy {
        val precompileReslut = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8309, arrayOfNulls<Class<*>?>(0), Any::class.java)
        if (precompileReslut.isSupported) {
            precompileReslut.result as Paint
        } else {
            val precompileReslut = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8308, arrayOfNulls<Class<*>?>(0), Paint::class.java)
            if (precompileReslut.isSupported) {
                precompileReslut.result as Paint
            } else {
                StringBuilders.createPaint(true)
            }
        }
    }
    private val ringPaint by lazy {
        val precompileReslut = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8313, arrayOfNulls<Class<*>?>(0), Any::class.java)
        if (precompileReslut.isSupported) {
            precompileReslut.result as Paint
        } else {
            val precompileReslut = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8312, arrayOfNulls<Class<*>?>(0), Paint::class.java)
            if (precompileReslut.isSupported) {
                precompileReslut.result as Paint
            } else {
                StringBuilders.createPaint(true).apply {
                    style = Paint.Style.STROKE
                    strokeCap = Paint.Cap.ROUND
                }
            }
        }
    }

    /**
     * This is the ring colour in the recording state. ringWidth is set in init, and
     * recordPauseBitmap is assigned there when decoding returns a bitmap.
     */
    private val recordDoneColor: Int
    private var ringWidth: Int = 0
    private lateinit var recordPauseBitmap: Bitmap

    /**
     * 录制暂停图标画笔
     */
    private val paintRecordPause: Paint
        get() {
            val r = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8300, arrayOfNulls<Class<*>?>(0), Paint::class.java)
            if (r.isSupported) return r.result as Paint
            return pausePaint
        }

    /**
     * 画笔
     */
    private val paint: Paint
        get() {
            val r = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8301, arrayOfNulls<Class<*>?>(0), Paint::class.java)
            if (r.isSupported) return r.result as Paint
            return fillPaint
        }

    /**
     * 圆环画笔
     */
    private val paintRing: Paint
        get() {
            val r = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8302, arrayOfNulls<Class<*>?>(0), Paint::class.java)
            if (r.isSupported) return r.result as Paint
            return ringPaint
        }

    /**
     * Reused for each ring draw so onDraw allocates no rectangle.
     */
    private val arcRect = RectF()
    /**
     * 录制状态：0 录制中，1 空闲
     */
    private var recordState = 1
    /**
     * 录制模式：2 为录像，其他为拍照
     */
    var recordMode = 2
    /**
     * 图片拍摄触发
     */
    var onCapturePicture: (() -> Unit)? = null

    init {
        recordDoneColor = resources.getColor(R.color.media_store_white_alpha_50)

        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8303, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            // In the layout editor a fixed 9 px ring is used; on a device the ring is 3 dp, for
            // example 9 px at density 3.
            if (isInEditMode) {
                ringWidth = 9
            } else {
                ringWidth = (3 * context.resources.displayMetrics.density).toInt()
            }

            val options = BitmapFactory.Options()
            // RGB_565 decodes with no alpha channel at 2 bytes per pixel.
            options.inPreferredConfig = Bitmap.Config.RGB_565
            val bmp = NBSBitmapFactoryInstrumentation.decodeResource(context.resources, R.drawable.media_store_icon_record_pause_red, options)
            if (bmp != null) {
                // Scaling to the decoded bitmap's own width and height gives a bitmap of the same
                // dimensions.
                recordPauseBitmap = Bitmap.createScaledBitmap(bmp, bmp.getWidth(), bmp.getHeight(), false)
            }
            // The button handles its own clicks; this registration and the setup above are skipped
            // when PatchProxy reports isSupported.
            setOnClickListener(this)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (PatchProxy.proxy(arrayOf(w, h, oldw, oldh), this, changeQuickRedirect, false, 8304, arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) return
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, a 200 x 240 view with ringWidth 9 gives diameter 200, radius 100 - 18 = 82
        // and centre (100, 120).
        diameter = Math.min(this.measuredHeight.toDouble(), this.measuredWidth.toDouble()).toInt()
        radius = diameter / 2.0f - ringWidth * 2
        centerX = w / 2
        centerY = h / 2
        // Centres the pause bitmap on the view centre, using integer halves of its size.
        bitmapLeft = (centerX - recordPauseBitmap.width / 2).toFloat()
        bitmapTop = (centerY - recordPauseBitmap.height / 2).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 8305, arrayOf(Canvas::class.java), Void.TYPE).isSupported) return
        super.onDraw(canvas)
        if (recordState == 0) {
            paint.color = resources.getColor(R.color.media_store_white)
            canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius, paint)
            // The rect is inset by ringWidth and the stroke is 2 * ringWidth, so the ring covers
            // the outer 2 * ringWidth; with diameter 200 and ringWidth 9 it spans radii 82 to 100
            // and meets the disc of radius 82.
            arcRect[ringWidth.toFloat(), ringWidth.toFloat(), (diameter - ringWidth).toFloat()] = (diameter - ringWidth).toFloat()
            // The rect is built in a 0..diameter square, and offsetting it by the centre minus
            // half the diameter centres it when width and height differ.
            arcRect.offset(centerX - diameter / 2f, centerY - diameter / 2f)
            paintRing.color = recordDoneColor
            paintRing.strokeWidth = (ringWidth * 2).toFloat()
            canvas.drawArc(arcRect, 0f, 360f, false, paintRing)
            canvas.drawBitmap(recordPauseBitmap, bitmapLeft, bitmapTop, paintRecordPause)
        } else {
            paint.color = resources.getColor(R.color.media_store_main_color)
            canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius, paint)
            // The rect is inset by half of ringWidth and the stroke is ringWidth, so with the same
            // numbers the ring spans radii 91 to 100 and leaves a gap of ringWidth around the
            // disc.
            arcRect[ringWidth.toFloat() / 2, ringWidth.toFloat() / 2, diameter - ringWidth.toFloat() / 2] = diameter - ringWidth.toFloat() / 2
            arcRect.offset(centerX - diameter / 2f, centerY - diameter / 2f)
            paintRing.strokeWidth = ringWidth.toFloat()
            paintRing.color = Color.WHITE
            canvas.drawArc(arcRect, 0f, 360f, false, paintRing)
        }
    }

    /**
     * set state recording(0)|idle(1)
     * 自定义录制按钮状态值
     * @param state 用户当前录制状态
     */
    fun setState(state: Int) {
        // Any int is stored; onDraw treats 0 as recording and every other value as idle.
        if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 8306, arrayOf(Integer.TYPE), Void.TYPE).isSupported) return
        recordState = state
        invalidate()
    }


    override fun onClick(view: View) {
        // Every exit path below calls onClickEventExit to pair with this enter.
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 8307, arrayOf(View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        val now = System.currentTimeMillis()
        // Taps within 400 ms are dropped without updating lastClickTime, so the window counts from
        // the last accepted tap; for example, taps at 0, 300 and 450 ms accept the first and
        // third.
        if (now - lastClickTime < 400) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        // This branch only changes the displayed state to follow the listener: a recording button
        // goes idle if the listener reports recording, and an idle one goes to recording if it
        // reports paused. On the listener it only reads these two flags.
        if (recordMode == 2) {
            if (recordState == 0) {
                if (onRecordVideoListener != null && onRecordVideoListener!!.isRecording) setState(1)
            } else {
                if (onRecordVideoListener != null && onRecordVideoListener!!.isPaused) setState(0)
            }
        } else {
            // 拍摄图片
            if (null != onCapturePicture) {
                onCapturePicture?.invoke()
            }
        }
        // Updated only after an accepted tap, including video-mode taps that leave the state
        // unchanged.
        lastClickTime = now
        NBSActionInstrumentation.onClickEventExit()
    }

}
