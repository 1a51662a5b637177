/*
 * Mirrors animation play state into the shared CoroutineUtils.animating flag, raising it on start
 * and lowering it on end, which the controllers' animateOut checks before starting a dismissal.
 */
package app.popup.animation;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;

import app.base.ui.anim.state.CoroutineUtils;

public class AnimationStateListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The controller argument is not stored anywhere.
     */
    public AnimationStateListener(SlideDialogController controller) {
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
