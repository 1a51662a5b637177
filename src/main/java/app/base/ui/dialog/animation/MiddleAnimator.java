package app.base.ui.dialog.animation;

import android.view.ViewGroup;

import com.ralsavex.uilib.dialog.ZZDialogFrameLayout;

import app.dialog.callback.ImageLoadCallback;

/**
 * Animator of the stretched middle position: no enter or exit animation, hiding closes at once.
 */
public class MiddleAnimator extends DialogAnimator {
    public MiddleAnimator(ViewGroup childView, ZZDialogFrameLayout parentView, ImageLoadCallback callback, boolean cancelable) {
        super(childView, parentView, callback);
        this.cancelable = cancelable;
        this.animateOpen = false;
        this.animateClose = false;
    }
}
