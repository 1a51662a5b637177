package ui.refresh.lottie

import com.airbnb.lottie.LottieAnimationView

/**
 * Plays [animationView] starting at frame [maxFrame]; the previous min frame is restored
 * once the animation ends, repeats or is cancelled.
 */
inline fun patchLottie(animationView: LottieAnimationView, maxFrame: Int) {
    animationView.patchMinMaxFrames(maxFrame)
}

inline fun LottieAnimationView.patchMinMaxFrames(targetMinFrame: Int) {
    // Each call adds a new restorer.
    val restorer = MinFrameRestorer(this, targetMinFrame)
    // Registered before playAnimation() is called.
    addAnimatorListener(restorer)
    playAnimation()
}
