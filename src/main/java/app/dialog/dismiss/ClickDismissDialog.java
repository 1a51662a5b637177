/*
 * Closes a dialog at once with no animation, either on a tap on its container or when
 * setDismissAction is called. dismiss closes the ImageLoadCallback and hides the container and the
 * view. It then drops all three references, clears CoroutineUtils.dismissing and finally runs the
 * stored follow-up action. Because the references are nulled, any later dismiss returns at its
 * first check.
 */
package app.dialog.dismiss;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.dialog.callback.ImageLoadCallback;
import app.base.ui.anim.state.CoroutineUtils;

@NBSInstrumented
public class ClickDismissDialog implements View.OnClickListener, DataHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public View view;
    public ViewGroup container;
    public ImageLoadCallback dialogFragment;
    public Runnable dismissCallback;
    /**
     * When false, container taps are only tracked, and only setDismissAction closes the dialog.
     */
    public boolean dismissOnClick = true;

    public ClickDismissDialog(View overlayView, ViewGroup windowContainer, ImageLoadCallback
            targetFragment, boolean autoDismiss) {
        this.view = overlayView;
        this.container = windowContainer;
        // A clickable overlay consumes the taps that land on it, so when it sits inside the
        // container those taps do not reach the container's dismiss listener.
        overlayView.setClickable(true);
        this.dialogFragment = targetFragment;
        this.container.setOnClickListener(this);
        dismissOnClick = autoDismiss;
    }

    /**
     * 设置弹窗关闭后的后置操作并关闭弹窗
     */
    @Override
    public void setDismissAction(Runnable action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 15069,
                new Class[]{Runnable.class}, void.class).isSupported) {
            return;
        }
        // The action is stored before dismiss so it runs at the end of that same dismiss; null
        // leaves nothing to run.
        this.dismissCallback = action;
        dismiss(true);
    }

    public final void dismiss(boolean animate) {
        if (PatchProxy.proxy(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 15067, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The first dismiss nulls both views, so repeat calls stop here.
        if (container == null || view == null) {
            return;
        }
        if (dialogFragment != null) {
            dialogFragment.close();
        }
        dialogFragment = null;
        container.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        container = null;
        view = null;
        CoroutineUtils.dismissing = false;
        // The follow-up runs last, after the views are hidden and the state is cleared.
        if (dismissCallback != null) dismissCallback.run();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15068, new Class[]{View.class},
                void.class).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        if (dismissOnClick) {
            dismiss(true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
