/*
 * Dismisses a popup on a background tap or a supplied dismiss action. The container fades out with
 * a FadeDismissListener that tears the popup down afterwards, while the anchor shrinks away only
 * when animateContent is set. dismissOnClick gates only the tap path; setDismissAction always
 * tries to dismiss. The shared CoroutineUtils.animating flag and the cleared view references make
 * repeated calls return early.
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
import app.picker.ui.PickerListener;
import app.media3.AppResources;
import app.dialog.dismiss.DataHolder;

/**
 * 点击背景时以淡出和缩小动画关闭弹窗
 */
@NBSInstrumented
public class FadeSlideController implements View.OnClickListener, DataHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Closed by FadeDismissListener's teardown, then set to null.
     */
    public PickerListener popupCallback;
    public Runnable pendingAction;
    public View anchorView;
    public ViewGroup container;
    /**
     * When false, only the container fades and the anchor just goes GONE in teardown; the
     * constructor overwrites this default.
     */
    public boolean animateContent = true;

    public boolean dismissOnClick = true;
    /**
     * Default entry animation resource ids, the scale-up and fade-in counterparts of the exit
     * animations used in animateOut.
     */
    public int scaleIn = AnimRes.scale_from_small_to_big;
    public int alphaIn = AnimRes.popwindow_layout_alpha_in;

    public FadeSlideController(
            View anchorView,
            ViewGroup container,
            PickerListener dialogFragment,
            boolean animateContent) {
        this.anchorView = anchorView;
        this.container = container;
        anchorView.setClickable(true);
        popupCallback = dialogFragment;
        this.container.setOnClickListener(this);
        this.animateContent = animateContent;
    }

    @Override
    public void setDismissAction(Runnable action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 13623, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before animating because the teardown reads pendingAction when it runs; if a
        // dismissal is already in flight, animateOut returns early, but the stored action still
        // runs at its end.
        pendingAction = action;
        animateOut(true);
    }

    public final void animateOut(boolean animate) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(animate ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13621, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 正在播放动画时不重复关闭
        if (container == null || anchorView == null || CoroutineUtils.animating) {
            return;
        }
        if (animate && !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13619, new Class[0], Void.TYPE).isSupported) {
            Animation animation = AnimationUtils.loadAnimation(AppResources.appContext, AnimRes.popwindow_layout_alpha_out);
            container.startAnimation(animation);
            animation.setFillAfter(true);
            animation.setAnimationListener(new FadeDismissListener(this));
        }
        // The proxy call is evaluated first, so animateContent is only read when the proxy
        // declines; with animateContent false, the anchor gets no scale-down.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13620, new Class[0], Void.TYPE).isSupported && animateContent) {
            Animation animation = AnimationUtils.loadAnimation(AppResources.appContext, AnimRes.scale_from_big_to_small);
            anchorView.startAnimation(animation);
            animation.setFillAfter(true);
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13622, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // With dismissOnClick false, a tap is still tracked but leaves the popup open.
        if (dismissOnClick) {
            animateOut(true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
