/*
 * Wraps an ExoPlayer PlayerView in a FrameLayout and adds pinch zoom, panning while zoomed, a
 * single-tap callback and a long press that plays at double speed. Touch events that reach the
 * container, and those the PlayerView forwards through its touch listener, go to onTouchEvent. It
 * feeds a ScaleGestureDetector and a GestureDetector, whose listeners change the PlayerView's
 * scale and translation and the player's speed. The shared fields zoom, scaling and longPressing
 * tie the gestures together: a pinch cancels a long press, taps and long presses are ignored while
 * zoomed, and lifting the fingers after a pinch animates the zoom back to 1. Gestures need a
 * PlayerView, found at inflation or given to setPlayerView, and speed changes need setPlayer.
 * Every patched method first calls PatchProxy.proxy and returns its result early when isSupported
 * is true.
 */
package com.ralsavex.base.imagepreviewer.common

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.base.imagepreviewer.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import kotlin.math.max

class ZoomableExoPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var playerView: PlayerView? = null
    private var textureView: TextureView? = null


    /**
     * Current scale applied to playerView on both axes; 1 means unzoomed, and onScale keeps it
     * within minZoom..maxZoom.
     */
    var zoom = 1f
    /**
     * Below 1, so a pinch can also shrink the video; animateZoomBack grows it back to 1 on
     * release.
     */
    private val minZoom = 0.5f

    var maxZoom = 10f
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set true in onScaleBegin and cleared only by resetZoom, so it stays true while the zoom-back
     * animation runs.
     */
    var scaling = false
    private var longPressing = false

    /**
     * Speed the player had before a long press switched it to 2x, restored by restoreSpeed.
     */
    private var savedSpeed = 1f
    private var player: ExoPlayer? = null
    private var speedIndicator: View? = null
    private var singleTapListener: View.OnClickListener? = null
    private var scaleEndListener: OnScaleEndListener? = null

    private val scaleDetector = ScaleGestureDetector(context, ScaleListener())

    private val gestureDetector = GestureDetector(context, GestureListener())

    init {
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Walks the view tree depth first, turning off child and padding clipping on every ViewGroup
     * so the scaled video can draw past its bounds; the last TextureView visited is kept in
     * textureView.
     */
    private fun disableClipping(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this,
                changeQuickRedirect, false, 400, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
        if (view is TextureView) {
            textureView = view
        } else if (view is AspectRatioFrameLayout) {
            view.clipChildren = false
            view.clipToPadding = false
        }
        if (view is ViewGroup) {
            view.clipChildren = false
            view.clipToPadding = false
            for (i in 0 until view.childCount) {
                disableClipping(view.getChildAt(i))
            }
        }
    }


    /**
     * Climbs the parent chain telling each ancestor whether it may intercept touches, and stops
     * after the first ViewPager or ViewPager2, so ancestors above the pager are left alone.
     */
    private fun requestDisallowIntercept(isDisallow: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(if (isDisallow) 1.toByte() else 0.toByte()), this,
                changeQuickRedirect, false, 397, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) return
        var target: ViewParent? = parent
        while (target != null) {
            target.requestDisallowInterceptTouchEvent(isDisallow)
            if (target is ViewPager || target is ViewPager2) break
            target = target.parent
        }
    }

    /**
     * Does nothing when no player is set; otherwise reapplies savedSpeed and hides the indicator.
     */
    private fun restoreSpeed() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 405, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) return
        player?.let {
            setPlaybackSpeed(savedSpeed)
            speedIndicator?.visibility = GONE
        }
    }

    private fun showSpeedIndicator() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 403, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) return
        speedIndicator?.visibility = VISIBLE
    }

    /**
     * Jumps straight to scale 1 with no translation and ends the scaling state; without a
     * playerView it returns early and leaves scaling unchanged.
     */
    fun resetZoom() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 406, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) return
        val view = playerView ?: return
        zoom = 1f
        view.scaleX = 1f
        view.scaleY = 1f
        view.translationX = 0f
        view.translationY = 0f
        scaling = false
    }

    // Animates the pinch zoom and panning back to the original size and position.
    private fun animateZoomBack() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 398, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) return
        // Start values are captured once so each frame interpolates from them linearly.
        val view = playerView ?: return
        val startScaleX = view.scaleX
        val startScaleY = view.scaleY
        val startTranslationX = view.translationX
        val startTranslationY = view.translationY
        // Progress runs from 1 down to 0: with a start scale of 2.5, progress 0.5 gives 1 + 1.5 *
        // 0.5 = 1.75, and a start translation of 200 gives 100.
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 300L
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            view.scaleX = 1f + (startScaleX - 1f) * progress
            view.scaleY = 1f + (startScaleY - 1f) * progress
            view.translationX = startTranslationX * progress
            view.translationY = startTranslationY * progress
            zoom = view.scaleX
            // The last frame calls resetZoom so zoom is exactly 1 and scaling becomes false.
            if (progress == 0f) resetZoom()
        }
        animator.start()
    }

    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 407, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) return
        super.onDetachedFromWindow()
        // Clears pending handler work before the view leaves the window; the zoom is reset at
        // once, without animation.
        handler.removeCallbacksAndMessages(null)
        resetZoom()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 399, arrayOf<Class<*>>(),
                Void.TYPE).isSupported) return
        super.onFinishInflate()

        // Only direct children are scanned: the PlayerView becomes the zoom target and the child
        // with the indicator id becomes speedIndicator.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is PlayerView) playerView = child
            else if (child.id == R.id.layout_speed_play_indicator) speedIndicator = child
        }

        playerView?.apply {
            clipChildren = false
            clipToPadding = false
            disableClipping(this)
        }

        playerView?.apply {
            setOnTouchListener(null)
        }

        playerView?.apply {
            // Forwards the PlayerView's own touches to this view's onTouchEvent, so gestures work
            // even when the PlayerView would otherwise consume the events.
            setOnTouchListener { _, event -> this@ZoomableExoPlayerView.onTouchEvent(event) }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 395,
            arrayOf<Class<*>>(MotionEvent::class.java), java.lang.Boolean.TYPE)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        // Takes over the stream as soon as a second finger is down or a pinch is active, so
        // children stop receiving those events.
        return if (event.pointerCount > 1 || scaling) true else super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 396,
            arrayOf<Class<*>>(MotionEvent::class.java), java.lang.Boolean.TYPE)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        val action = event.actionMasked

        // A second finger ends any long press before the detectors see the event and keeps parents
        // such as a pager from taking the pinch.
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            if (longPressing) {
                longPressing = false
                handler.removeCallbacksAndMessages(null)
                restoreSpeed()
            }
            requestDisallowIntercept(true)
        }

        // The scale detector runs first, so scaling is already set when the gesture detector's
        // onScroll and onLongPress check it.
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)

        // On release or cancel, parents may intercept again, an active pinch animates back to
        // scale 1, and a long-press speed-up is undone.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            requestDisallowIntercept(false)

            if (scaling) {
                animateZoomBack()
            }

            if (longPressing) {
                longPressing = false
                handler.removeCallbacksAndMessages(null)
                restoreSpeed()
            }
        }

        // Always consumes the event so the view keeps getting the rest of the gesture.
        return true
    }

    fun setOnScaleEndListener(listener: OnScaleEndListener?) {
        scaleEndListener = listener
    }

    fun setOnSingleTapListener(listener: View.OnClickListener?) {
        singleTapListener = listener
    }

    fun setPlaybackSpeed(speed: Float) {
        if (PatchProxy.proxy(arrayOf<Any>(speed), this, changeQuickRedirect, false, 404,
                arrayOf<Class<*>>(java.lang.Float.TYPE), Void.TYPE).isSupported) return
        // Keeps pitch at 1 while changing speed; does nothing before setPlayer.
        player?.setPlaybackParameters(PlaybackParameters(speed, 1f))
    }

    fun setPlayer(player: ExoPlayer) {
        if (PatchProxy.proxy(arrayOf<Any>(player), this, changeQuickRedirect, false, 402,
                arrayOf<Class<*>>(ExoPlayer::class.java), Void.TYPE).isSupported) return
        this.player = player
    }

    /**
     * Lets callers supply the zoom target directly; unlike onFinishInflate, it does not attach the
     * touch forwarding listener.
     */
    fun setPlayerView(playerView: PlayerView) {
        if (PatchProxy.proxy(arrayOf<Any>(playerView), this, changeQuickRedirect, false, 401,
                arrayOf<Class<*>>(PlayerView::class.java), Void.TYPE).isSupported) return
        this.playerView = playerView
        playerView.clipChildren = false
        playerView.clipToPadding = false
        disableClipping(playerView)
    }

    interface OnScaleEndListener {
        fun onScaleEnd(scale: Float)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true on down lets the detector go on to report scrolls, long presses and
         * confirmed taps.
         */
        override fun onDown(e: MotionEvent): Boolean {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 414,
                arrayOf<Class<*>>(MotionEvent::class.java), java.lang.Boolean.TYPE)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 415,
                arrayOf<Class<*>>(MotionEvent::class.java), java.lang.Boolean.TYPE)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            // Taps during a pinch or while zoomed in are not passed to the tap listener.
            if (scaling || zoom > 1f) return false
            singleTapListener?.onClick(this@ZoomableExoPlayerView)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(e1, e2, distanceX, distanceY), this,
                changeQuickRedirect, false, 413, arrayOf<Class<*>>(MotionEvent::class.java, MotionEvent::class.java,
                    java.lang.Float.TYPE, java.lang.Float.TYPE), java.lang.Boolean.TYPE)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            val view = playerView ?: return false
            // Panning is only done while a pinch is active and the video is enlarged.
            if (!scaling || zoom <= 1f) return false
            val viewW = width
            val viewH = height
            val scaledW = view.width * zoom
            val scaledH = view.height * zoom
            // The limit is half the overflow of the scaled video beyond this view: a 1000 px wide
            // video at zoom 2 in a 1000 px wide view gives (2000 - 1000) / 2 = 500, so
            // translationX stays within -500..500.
            val maxX = max(0f, (scaledW - viewW) / 2f)
            val maxY = max(0f, (scaledH - viewH) / 2f)
            view.translationX =
                (view.translationX - distanceX).coerceIn(-maxX, maxX)
            view.translationY =
                (view.translationY - distanceY).coerceIn(-maxY, maxY)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            if (PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 416,
                    arrayOf<Class<*>>(MotionEvent::class.java), Void.TYPE).isSupported) return
            // Long presses are ignored with several fingers down, during a pinch or while zoomed
            // in.
            if (e.pointerCount > 1 || scaling || zoom > 1f) return

            player?.let { p ->
                longPressing = true
                savedSpeed = p.playbackParameters.speed
                // Starts paused playback so the 2x speed is visible.
                if (!p.playWhenReady) p.playWhenReady = true
                setPlaybackSpeed(2f)
                showSpeedIndicator()
            }
        }
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(detector), this, changeQuickRedirect, false, 417,
                arrayOf<Class<*>>(ScaleGestureDetector::class.java), java.lang.Boolean.TYPE)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            // Marks the pinch, cancels any long-press speed-up and stops parents from intercepting
            // the rest of the gesture.
            scaling = true

            if (longPressing) {
                longPressing = false
                handler.removeCallbacksAndMessages(null)
                restoreSpeed()
            }

            requestDisallowIntercept(true)
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(detector), this, changeQuickRedirect, false, 418,
                arrayOf<Class<*>>(ScaleGestureDetector::class.java), java.lang.Boolean.TYPE)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            val view = playerView ?: return false

            val fx = detector.focusX
            val fy = detector.focusY

            // The pivot is forced to the center, so zoom always grows from the middle of the video
            // and not from the pinch focus.
            view.pivotX = view.width / 2f
            view.pivotY = view.height / 2f

            // Scale factors multiply and are clamped: zoom 8 times a factor of 1.5 gives 12, which
            // is cut to maxZoom 10.
            zoom *= detector.scaleFactor
            zoom = zoom.coerceIn(minZoom, maxZoom)

            view.scaleX = zoom
            view.scaleY = zoom
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            if (PatchProxy.proxy(arrayOf<Any>(detector), this, changeQuickRedirect, false, 419,
                    arrayOf<Class<*>>(ScaleGestureDetector::class.java), Void.TYPE).isSupported) return
            // Reports the final zoom; the zoom-back animation starts later, when the last finger
            // lifts.
            scaleEndListener?.onScaleEnd(zoom)
        }
    }

    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class and its inner listeners.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
