/*
 * Animator listener that swaps in a target minimum frame when the animation starts. It puts the
 * previous minimum back on the first end, repeat or cancel, then unregisters itself.
 */
package ui.refresh.lottie

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView

class MinFrameRestorer(
    private val animationView: LottieAnimationView,
    private val targetMinFrame: Int
) : Animator.AnimatorListener {

    private var savedMinFrame: Int = Int.MIN_VALUE

    override fun onAnimationCancel(animation: Animator) {
        animationView.setMinFrame(savedMinFrame)
        animationView.removeAnimatorListener(this)
    }

    override fun onAnimationEnd(animation: Animator) {
        animationView.setMinFrame(savedMinFrame)
        animationView.removeAnimatorListener(this)
    }

    override fun onAnimationRepeat(animation: Animator) {
        animationView.setMinFrame(savedMinFrame)
        animationView.removeAnimatorListener(this)
    }

    override fun onAnimationStart(animation: Animator) {
        // Captured before the overwrite so end, repeat or cancel can put it back.
        savedMinFrame = animationView.minFrame.toInt()
        animationView.setMinFrame(targetMinFrame)
    }
}
