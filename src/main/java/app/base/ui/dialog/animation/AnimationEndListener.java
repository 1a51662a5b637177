/*
 * Sets a DialogAnimator's started flag when an attached view animation ends; the start and repeat
 * callbacks do nothing.
 */
package app.base.ui.dialog.animation;

import android.view.animation.Animation;

/**
 * Marks the animator started once the background enter animation ends.
 */
public class AnimationEndListener implements Animation.AnimationListener {
    public DialogAnimator animator;

    public AnimationEndListener(DialogAnimator animator) {
        this.animator = animator;
    }

    @Override public void onAnimationStart(Animation animation) { }

    @Override public void onAnimationEnd(Animation animation) {
        // The flag is set only here, so it stays false while the animation is still running.
        animator.started = true;
    }

    @Override public void onAnimationRepeat(Animation animation) { }
}
