/*
 * Dismisses a popup when its background container is tapped or a dismiss action is supplied. Both
 * the container and the anchor fade out, and a DialogDismissListener on the container's animation
 * tears the popup down once that animation ends. The shared CoroutineUtils.animating flag, raised
 * by the listener, stops a second tap or call from restarting the dismissal. After teardown,
 * container and anchorView are null, so later calls return at once.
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
import app.picker.ui.Presenter;
import app.media3.AppResources;
import app.dialog.dismiss.DataHolder;

/**
 * 点击背景时以淡出动画关闭弹窗
 */
@NBSInstrumented
public class DialogController implements View.OnClickListener, DataHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Presenter popupCallback;
    /**
     * Read by the listener when the teardown runs, not when the animation starts, so an action set
     * while a dismissal is already in flight still runs at its end.
     */
    public Runnable pendingAction;
    public View anchorView;
    public ViewGroup container;
    /**
     * Closed and set to null by DialogDismissListener's teardown; popupCallback is only set to
     * null there, never closed.
     */
    public PickerListener dialog;

    public DialogController(View anchorView, ViewGroup container, PickerListener fragment) {
        this.anchorView = anchorView;
        this.container = container;
        // The anchor consumes its own taps; only the container gets this class as its click
        // listener, so a tap on the background is what dismisses.
        this.anchorView.setClickable(true);
        dialog = fragment;
        this.container.setOnClickListener(this);
    }

    @Override
    public void setDismissAction(Runnable action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 13632, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        pendingAction = action;
        animateOut(true);
    }

    public final void animateOut(boolean animate) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(animate ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13630, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 正在播放动画时不重复关闭
        if (container == null || anchorView == null || CoroutineUtils.animating) {
            return;
        }
        // When animate is false, this block is skipped: the anchor still fades, but no listener is
        // attached, so no teardown follows.
        if (animate && !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13628, new Class[0], Void.TYPE).isSupported) {
            Animation animation = AnimationUtils.loadAnimation(AppResources.appContext, AnimRes.popwindow_layout_alpha_out);
            container.startAnimation(animation);
            // Fill-after keeps the faded state once the animation ends, so the views stay
            // invisible until the posted teardown sets them GONE.
            animation.setFillAfter(true);
            animation.setAnimationListener(new DialogDismissListener(this));
        }
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13629, new Class[0], Void.TYPE).isSupported) {
            Animation anchorAnimation = AnimationUtils.loadAnimation(AppResources.appContext, AnimRes.popwindow_layout_alpha_out);
            anchorView.startAnimation(anchorAnimation);
            anchorAnimation.setFillAfter(true);
        }
    }

    @Override
    public void onClick(View view) {
        // The enter and exit instrumentation calls are paired on both return paths.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13631, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        animateOut(true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
