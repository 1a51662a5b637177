/*
 * Finishes a pulse on an image view. It makes the view visible when the first animation starts
 * and, unless that animation was cancelled, scales the view back to its normal size over 700 ms
 * when it ends. The cancelled flag links onAnimationCancel to onAnimationEnd, because Android also
 * calls onAnimationEnd after a cancel.
 */
package app.imagepreview.luxury

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ImageScaleAnimatorListener(private val imageView: ImageView) : AnimatorListenerAdapter() {
    /**
     * Once set it is never reset, so each instance serves a single animation.
     */
    @JvmField
    var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 708, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
            return
        }
        imageView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 710, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
            return
        }
        // Without this check, a cancelled pulse would still shrink back.
        if (cancelled) {
            return
        }
        imageView.clearAnimation()
        // The view's ViewPropertyAnimator keeps its listener across animate() calls. Passing null
        // stops the shrink-back from calling onAnimationEnd here again and starting another
        // shrink.
        imageView.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(700L)
            .setListener(null)
            .start()
    }

    override fun onAnimationCancel(animation: Animator) {
        if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 709, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
            return
        }
        cancelled = true
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
