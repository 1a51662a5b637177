/*
 * Plays a dialog's exit animations and then closes it. The constructor makes a tap on parentView
 * hide the dialog when cancelable is set. hide starts whichever background and content animations
 * are configured and waits for the longer one; finish then closes through the callback and runs
 * the given action. Once hiding is set, later hide calls return at once.
 */
package app.base.ui.dialog.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.dialog.ZZDialogFrameLayout;

import app.base.ui.anim.state.CoroutineUtils;
import app.base.ui.dialog.module.DialogModule;
import app.dialog.callback.ImageLoadCallback;

/**
 * Plays a dialog's enter and exit animations: the dimmed background (parentView) fades, the
 * content (childView) moves by enterAnim/exitAnim. A tap on the background hides a cancelable
 * dialog. Hiding ends by closing the host and running the given action.
 */
public class DialogAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String tag = "DialogAnimator";
    public ViewGroup childView;
    public ZZDialogFrameLayout parentView;
    public ImageLoadCallback callback;
    public DialogModule module;
    public int enterAnim;
    public int exitAnim;
    public int backgroundEnterAnim;
    public int backgroundExitAnim;
    public boolean animateOpen = true;
    public boolean animateClose = true;
    public boolean cancelable;
    public boolean started;
    public boolean hiding;

    public DialogAnimator(ViewGroup childView, ZZDialogFrameLayout parentView, ImageLoadCallback callback) {
        this.childView = childView;
        this.parentView = parentView;
        this.callback = callback;
        if (parentView != null) {
            parentView.setOnClickListener(v -> {
                if (cancelable) hide(null);
            });
        }
    }

    /**
     * Example: a background exit of 200 ms and a content exit of 300 ms give a 300 ms delay. With
     * both anim ids 0, the delay is 0 and finish is still posted.
     */
    public void hide(Runnable after) {
        if (hiding) return;
        hiding = true;
        // With no close animation, or with either view missing, the dialog closes at once and the
        // shared animating flag is never raised.
        if (!animateClose || parentView == null || childView == null) {
            finish(after);
            return;
        }
        // CoroutineUtils.animating stays true until the posted action runs.
        CoroutineUtils.animating = true;
        long duration = 0;
        if (backgroundExitAnim != 0) {
            Animation bg = AnimationUtils.loadAnimation(parentView.getContext(), backgroundExitAnim);
            // setFillAfter holds each view in its end state until the host closes, so the view
            // does not jump back when its animation ends.
            bg.setFillAfter(true);
            parentView.startAnimation(bg);
            duration = bg.getDuration();
        }
        if (exitAnim != 0) {
            Animation child = AnimationUtils.loadAnimation(childView.getContext(), exitAnim);
            child.setFillAfter(true);
            childView.startAnimation(child);
            duration = Math.max(duration, child.getDuration());
        }
        parentView.postDelayed(() -> {
            CoroutineUtils.animating = false;
            finish(after);
        }, duration);
    }

    /**
     * Calls the callback's close before running the action; either one may be null and is then
     * skipped.
     */
    void finish(Runnable after) {
        if (callback != null) callback.close();
        if (after != null) after.run();
    }
}
