/*
 * Dismiss holder that closes a dialog with exit animations. setDismissAction calls
 * runCloseAnimation, and so does a container tap when dismissOnBackgroundClick is set.
 * runCloseAnimation plays groupAnimRes on the container and, when animateView is set, viewAnimRes
 * on the overlay, and both stay on their last frame. Only the container animation carries a
 * DialogHideListener, which does the teardown and runs dismissCallback when it ends. Calls made
 * after the views are released, or while CoroutineUtils.animating is set, do nothing.
 */
package app.dialog.dismiss;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;

import app.dialog.base.DialogContract;
import app.dialog.callback.ImageLoadCallback;
import app.service.ServiceLocator;
import app.service.ResUtils;
import app.log.Logger;
import app.base.ui.anim.state.CoroutineUtils;

@NBSInstrumented
public class PopupDialog extends DialogBase implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ViewGroup containerView;//整个弹窗的布局组合
    public ImageLoadCallback dialogFragment;//被作用的DialogFragment
    public DialogContract presenter;//弹窗Presenter
    public View overlayView;//弹窗的视图
    public Runnable dismissCallback;//弹窗移除后的后置操作

    /**
     * Registers this object for container taps, so onClick receives them.
     */
    public PopupDialog(View overlayView, ViewGroup containerView, ImageLoadCallback dialogFragment) {
        this.overlayView = overlayView;
        this.containerView = containerView;
        this.dialogFragment = dialogFragment;
        this.containerView.setOnClickListener(this);
    }

    /**
     * @param callback 关闭弹窗动画后需要执行的后置任务
     */
    @Override
    public void setDismissAction(Runnable callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 15018,
                new Class[]{Runnable.class}, void.class).isSupported) {
            return;
        }
        // Stored first because DialogHideListener reads it when the animation ends; if the close
        // is ignored, it stays stored for a later close.
        this.dismissCallback = callback;
        runCloseAnimation();
        Logger.log(20, simpleClassName, "弹窗关闭的处理");
    }

    //执行弹窗退出动画
    public final void runCloseAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15020, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Null views mean DialogHideListener has already torn the dialog down.
        if (containerView == null || overlayView == null) {
            return;
        }
        // The flag is static and shared, so any dialog's running animation blocks this close.
        if (CoroutineUtils.animating) {
            return;
        }
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15021, new Class[0],
                void.class).isSupported) {
            Animation group = AnimationUtils.loadAnimation(ResUtils.instance.getContext(),
                    groupAnimRes);//Group退出动画
            containerView.startAnimation(group);
            group.setFillAfter(true);//停留在最后一帧
            if (clickableDuringAnim) {
                containerView.setClickable(false);
            }
            // Only the container animation gets the listener, so teardown follows its end alone
            // and does not wait for the overlay animation.
            group.setAnimationListener(new DialogHideListener(this));
        }
        // With animateView false, the overlay stays still while the container animates out.
        if (animateView && !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15022, new Class[0],
                void.class).isSupported) {
            Animation view = AnimationUtils.loadAnimation(ResUtils.instance.getContext(),
                    viewAnimRes);//View退出动画
            overlayView.startAnimation(view);
            view.setFillAfter(true);//停留在最后一帧
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15019, new Class[]{View.class},
                void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Taps from other views, or any tap while dismissOnBackgroundClick has its default false,
        // are only tracked.
        if (dismissOnBackgroundClick && v == containerView) {
            // Unlike setDismissAction, this keeps the current dismissCallback, so an action stored
            // by an earlier ignored request still runs after this close.
            runCloseAnimation();
            DialogFragmentV2.dismissCode = 101;
            Logger.log(20, simpleClassName, "点击弹窗背景关闭弹窗");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
