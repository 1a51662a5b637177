/*
 * Closes a top popup by two routes: a tap on the background, or a call to setDismissAction, which
 * stores the action and starts closing at once. Both go through animateOut, which animates
 * background and content together but hands the end of the close to SlideDismissListener through
 * the background's fade alone.
 */
package app.popup.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.base.ui.anim.state.CoroutineUtils;
import app.dialog.dismiss.DataHolder;
import app.media3.AppResources;
import app.dialog.callback.ImageLoadCallback;
import app.ui.anim.AnimRes;

/**
 * Top popup: a tap on the background fades it out and slides the content out to the top; once
 * the fade ends SlideDismissListener closes the host and runs dismissAction.
 */
@NBSInstrumented
public class SlideAnimator implements View.OnClickListener, DataHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageLoadCallback callback;
    public Runnable dismissAction;
    public View slideView;
    public ViewGroup backgroundView;

    public SlideAnimator(View slideView, ViewGroup backgroundView, ImageLoadCallback callback) {
        this.slideView = slideView;
        this.backgroundView = backgroundView;
        this.callback = callback;
        // Taps on the content are consumed there, so only the bare background closes the popup.
        slideView.setClickable(true);
        backgroundView.setOnClickListener(this);
    }

    /**
     * Setting the action is also the order to close: it is stored first so that the listener finds
     * it when the fade ends.
     */
    @Override
    public void setDismissAction(Runnable action) {
        dismissAction = action;
        animateOut();
    }

    public final void animateOut() {
        // Returns without animating if either view is missing or while CoroutineUtils.animating is
        // true.
        if (backgroundView == null || slideView == null || CoroutineUtils.animating) {
            return;
        }
        Animation fade = AnimationUtils.loadAnimation(AppResources.appContext, AnimRes.popwindow_layout_alpha_out);
        backgroundView.startAnimation(fade);
        // Fill-after keeps each view at its last animated frame until the host closes, instead of
        // snapping back to its start.
        fade.setFillAfter(true);
        // Only the fade gets the listener, so closing follows the end of the fade, not of the
        // slide.
        fade.setAnimationListener(new SlideDismissListener(this));
        Animation slide = AnimationUtils.loadAnimation(AppResources.appContext, AnimRes.slide_out_to_top);
        slideView.startAnimation(slide);
        slide.setFillAfter(true);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // animateOut runs between the instrumentation enter and exit calls.
        animateOut();
        NBSActionInstrumentation.onClickEventExit();
    }
}
