/*
 * Mirrors animation start and end into the shared CoroutineUtils.animating flag, which the dismiss
 * controllers check before starting a new dismissal.
 */
package app.popup.animation;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;

import app.base.ui.anim.state.CoroutineUtils;

public class ResetStateListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The animator argument is not stored anywhere.
     */
    public ResetStateListener(SlideAnimator controller) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        CoroutineUtils.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        CoroutineUtils.animating = false;
    }
}
