/*
 * Copies an animation's running state into the shared CoroutineUtils.animating flag, setting it on
 * start and clearing it on end. BaseDialog.dismissDialog and PopupDialog.runCloseAnimation read
 * that flag and ignore close requests while it is set.
 */
package app.dialog.dismiss;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;

import app.base.ui.anim.state.CoroutineUtils;

public class DialogAnimStateListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DialogAnimStateListener(PopupDialog dialog) {
    }
    @Override
    public void onAnimationStart(Animation animation) {
        CoroutineUtils.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        CoroutineUtils.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        /*ignore*/
    }
}
