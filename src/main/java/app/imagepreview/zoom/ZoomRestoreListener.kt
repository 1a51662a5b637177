/*
 * Animates a zoomed player view back to its normal state as a value animation runs. Scale moves
 * from the captured start values toward 1 and translation moves toward 0. Near the end it clears
 * the zoom view's scaling flag and sets its zoom back to 1.
 */
package app.imagepreview.zoom

import android.animation.ValueAnimator

import com.google.android.exoplayer2.ui.PlayerView
import com.meituan.robust.PatchProxy
import com.ralsavex.base.imagepreviewer.common.ZoomableExoPlayerView

class ZoomRestoreListener(
    private val playerView: PlayerView,
    private val scaleXStart: Float,
    private val scaleYStart: Float,
    private val translationXStart: Float,
    private val translationYStart: Float,
    private val zoomView: ZoomableExoPlayerView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The static dispatch gets every captured start value plus the animation; when it is
        // supported, this frame is skipped.
        if (PatchProxy.proxy(
                arrayOf(
                    playerView,
                    scaleXStart,
                    scaleYStart,
                    translationXStart,
                    translationYStart,
                    zoomView,
                    animation
                ), null, ZoomableExoPlayerView.changeQuickRedirect, true, 408,
                arrayOf<Class<*>>(
                    PlayerView::class.java,
                    Float::class.javaPrimitiveType!!,
                    Float::class.javaPrimitiveType!!,
                    Float::class.javaPrimitiveType!!,
                    Float::class.javaPrimitiveType!!,
                    ZoomableExoPlayerView::class.java,
                    ValueAnimator::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The ratio runs from 1 down to 0. At fraction 0.5 the ratio is 0.5, so a scaleXStart of 3
        // gives scaleX 1 + 0.5 * 2 = 2 and a translationXStart of 100 gives 50.
        val ratio = 1 - animation.animatedFraction
        playerView.scaleX = 1 + ratio * (scaleXStart - 1)
        playerView.scaleY = 1 + ratio * (scaleYStart - 1)
        playerView.translationX = ratio * translationXStart
        playerView.translationY = ratio * translationYStart
        // The flags reset once the ratio reaches 0.1, at fraction 0.9, before the view has fully
        // settled. Later frames keep moving the view and assign the same flag values again.
        if (ratio <= 0.1f) {
            zoomView.scaling = false
            zoomView.zoom = 1f
        }
    }
}
