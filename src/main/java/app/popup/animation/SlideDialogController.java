/*
 * Dismisses a bottom popup on a background tap when closeOnClick is set, or on a supplied action.
 * popupCallback is told to dismiss if it is Dismissable, the container fades out with a
 * PopupDismissListener for teardown, and the anchor slides out downwards. The listener later
 * closes dialog and either runs pendingAction or closes popupCallback. The shared
 * CoroutineUtils.animating flag and the cleared view references stop repeated calls.
 */
package app.popup.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.base.ui.anim.state.CoroutineUtils;
import app.ui.anim.AnimRes;
import app.picker.ui.Dismissable;
import app.picker.ui.Presenter;
import app.media3.AppResources;
import app.dialog.dismiss.DataHolder;
import app.dialog.callback.ImageLoadCallback;

/**
 * 点击背景时以淡出和向下滑出动画关闭弹窗
 */
@NBSInstrumented
public class SlideDialogController implements View.OnClickListener, DataHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Presenter popupCallback;
    public Runnable pendingAction;
    public View anchorView;
    public ViewGroup container;
    /**
     * Closed first during teardown, before the pending action or popupCallback is handled.
     */
    public ImageLoadCallback dialog;

    public boolean closeOnClick = true;
    /**
     * When true, animateOut makes the container non-clickable as the fade starts, so taps during
     * the animation no longer reach this listener.
     */
    public boolean keepClickable;

    public SlideDialogController(View anchorView, ViewGroup container, ImageLoadCallback fragment) {
        this.anchorView = anchorView;
        this.container = container;
        anchorView.setClickable(true);
        dialog = fragment;
        this.container.setOnClickListener(this);
    }

    @Override
    public void setDismissAction(Runnable action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 13613, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        pendingAction = action;
        animateOut(true);
    }

    public final void animateOut(boolean animate) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(animate ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13611, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 正在播放动画时不重复关闭
        if (container == null || anchorView == null || CoroutineUtils.animating) {
            return;
        }
        // Dismissable callbacks are dismissed at once, before any animation and even when animate
        // is false; other Presenters may only be closed in the listener's teardown.
        if (popupCallback instanceof Dismissable) {
            ((Dismissable) popupCallback).dismiss();
        }
        if (animate && !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13609, new Class[0], Void.TYPE).isSupported) {
            Animation animation = AnimationUtils.loadAnimation(AppResources.appContext, AnimRes.popwindow_layout_alpha_out);
            container.startAnimation(animation);
            animation.setFillAfter(true);
            if (keepClickable) {
                container.setClickable(false);
            }
            // The listener is attached only on the animated path, so with animate false the anchor
            // slides out but no teardown follows.
            animation.setAnimationListener(new PopupDismissListener(this));
        }
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13610, new Class[0], Void.TYPE).isSupported) {
            Animation anchorAnimation = AnimationUtils.loadAnimation(AppResources.appContext, AnimRes.slide_out_to_bottom);
            anchorView.startAnimation(anchorAnimation);
            // Fill-after keeps the anchor at its slid-out position until teardown sets it GONE.
            anchorAnimation.setFillAfter(true);
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13612, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        if (closeOnClick) {
            animateOut(true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
