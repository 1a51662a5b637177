package app.popup.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meituan.robust.ChangeQuickRedirect;

import app.base.ui.anim.state.CoroutineUtils;
import app.dialog.callback.ImageLoadCallback;
import app.dialog.dismiss.DataHolder;
import app.media3.AppResources;
import app.ui.anim.AnimRes;

/**
 * 点击背景时以淡出和向上滑出动画关闭顶部弹窗
 */
public class SlideAnimator implements View.OnClickListener, DataHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View slideView;
    public ViewGroup backgroundView;
    public ImageLoadCallback callback;
    public Runnable dismissAction;

    public SlideAnimator(View slideView, ViewGroup backgroundView, ImageLoadCallback callback) {
        this.slideView = slideView;
        this.backgroundView = backgroundView;
        this.callback = callback;
        // The clickable content consumes its own taps, so only taps on the background dismiss.
        slideView.setClickable(true);
        backgroundView.setOnClickListener(this);
    }

    /** Keeps the action for SlideDismissListener and starts the closing animation. */
    @Override
    public void setDismissAction(Runnable action) {
        dismissAction = action;
        if (backgroundView == null || slideView == null || CoroutineUtils.animating) {
            return;
        }
        Animation fade = AnimationUtils.loadAnimation(AppResources.appContext, AnimRes.popwindow_layout_alpha_out);
        backgroundView.startAnimation(fade);
        fade.setFillAfter(true);
        fade.setAnimationListener(new SlideDismissListener(this));
        Animation slide = AnimationUtils.loadAnimation(AppResources.appContext, AnimRes.slide_out_to_top);
        slideView.startAnimation(slide);
        slide.setFillAfter(true);
    }

    @Override
    public void onClick(View view) {
        setDismissAction(null);
    }
}
