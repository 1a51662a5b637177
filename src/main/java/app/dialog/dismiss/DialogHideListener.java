/*
 * Finishes a PopupDialog close once its container exit animation ends. onAnimationStart raises the
 * shared animating flag. onAnimationEnd posts the teardown to the container's message queue. The
 * teardown closes the dialog fragment, hides and drops the container and overlay, and clears the
 * flag. Last, it runs the dismiss callback and releases the presenter.
 */
package app.dialog.dismiss;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import app.base.ui.anim.state.CoroutineUtils;

/**
 * 退出动画结束后移除弹窗
 */
public class DialogHideListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PopupDialog dialog;

    public DialogHideListener(final PopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        CoroutineUtils.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 15023,
                new Class[]{Animation.class}, void.class).isSupported) {
            return;
        }
        ViewGroup containerView = dialog.containerView;
        // A null container means the teardown has already run, so nothing is posted.
        if (containerView == null) return;
        // Posting runs the teardown on a later pass of the UI thread's message loop, not inside
        // the animation callback.
        containerView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect inspect = new NBSRunnableInspect();

            @Override
            public void run() {
                if (inspect != null) inspect.preRunMethod();
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15024, new Class[0],
                        void.class).isSupported) {
                    if (inspect != null) inspect.sufRunMethod();
                    return;
                }
                if (dialog.dialogFragment != null) dialog.dialogFragment.close();
                dialog.dialogFragment = null;

                dialog.containerView.setVisibility(View.GONE);
                dialog.overlayView.setVisibility(View.GONE);

                dialog.containerView = null;
                dialog.overlayView = null;
                // The flag is cleared here and not in onAnimationEnd, so dismissDialog and
                // runCloseAnimation stay blocked until the views are gone.
                CoroutineUtils.animating = false;
                // The callback runs before presenter is released, so it can still reach it through
                // the dialog.
                if (dialog.dismissCallback != null) dialog.dismissCallback.run();
                dialog.presenter = null;
                if (inspect != null) inspect.sufRunMethod();
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        /*ignore*/
    }
}
