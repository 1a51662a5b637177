/*
 * Animation end listener that starts a new spring fading the held view's alpha to 0 whenever the
 * animation it is attached to ends.
 */
package app.imagecapture.ui.listeners

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.meituan.robust.PatchProxy
import com.ralsavex.module.media.store.picker.business.imagecapture.ImageCaptureFragment

class SpringFadeEndListener(@JvmField val view: View) : DynamicAnimation.OnAnimationEndListener {
    override fun onAnimationEnd(
        animation: DynamicAnimation<*>?,
        canceled: Boolean,
        value: Float,
        velocity: Float
    ) {
        if (PatchProxy.proxy(arrayOf(view, animation, (if (canceled) 1 else 0).toByte(), value, velocity), null, ImageCaptureFragment.changeQuickRedirect, true, 7936, arrayOf(View::class.java, DynamicAnimation::class.java, java.lang.Boolean.TYPE, java.lang.Float.TYPE, java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The canceled flag, end value and velocity only go to the redirect, so a cancelled
        // animation also starts the fade. Each end creates a fresh SpringAnimation.
        SpringAnimation(view, DynamicAnimation.ALPHA, 0f).apply {
            // Stiffness 100 gives a slow settle. A damping ratio of 1 is critically damped, so
            // alpha reaches 0 without overshooting.
            spring.stiffness = 100f
            spring.dampingRatio = 1f
        }.start()
    }
}
