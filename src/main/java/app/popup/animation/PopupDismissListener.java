/*
 * Completes a SlideDialogController dismissal when the container's fade ends. It posts a teardown
 * that closes the dialog, hides and drops both views, lowers the shared animating flag and then
 * runs the pending action. It closes popupCallback only when no pending action was set, so the two
 * are alternatives rather than both running.
 */
package app.popup.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import app.base.ui.anim.state.CoroutineUtils;

public class PopupDismissListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final SlideDialogController controller;

    public PopupDismissListener(SlideDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Raised on start so the controller's animateOut returns early until the teardown below
        // lowers it.
        CoroutineUtils.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 13614, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup viewGroup = controller.container;
        if (viewGroup == null) {
            return;
        }
        // Posted to run after this callback returns; each return path pairs preRunMethod with
        // sufRunMethod on the inspect object.
        viewGroup.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect inspect = new NBSRunnableInspect();

            public void run() {
                NBSRunnableInspect nBSRunnableInspect = inspect;
                if (nBSRunnableInspect != null) {
                    nBSRunnableInspect.preRunMethod();
                }
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13615, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInspect nBSRunnableInspect2 = inspect;
                    if (nBSRunnableInspect2 != null) {
                        nBSRunnableInspect2.sufRunMethod();
                        return;
                    }
                    return;
                }
                // Checked again on the queue since the container can be cleared after posting;
                // this path leaves the dialog open and the flag unchanged.
                if (controller.container == null) {
                    NBSRunnableInspect nBSRunnableInspect4 = inspect;
                    if (nBSRunnableInspect4 != null) {
                        nBSRunnableInspect4.sufRunMethod();
                    }
                    return;
                }
                if (controller.dialog != null) controller.dialog.close();
                controller.dialog = null;
                controller.container.setVisibility(View.GONE);
                controller.anchorView.setVisibility(View.GONE);
                controller.container = null;
                controller.anchorView = null;
                CoroutineUtils.animating = false;
                // Example: setDismissAction(r) sets pendingAction, so r runs and
                // popupCallback.close() does not; a plain background tap leaves pendingAction
                // null, so popupCallback is closed.
                if (controller.pendingAction != null) {
                    controller.pendingAction.run();
                } else if (controller.popupCallback != null) {
                    controller.popupCallback.close();
                }
                // Cleared on both branches, so this teardown leaves no callback to close again.
                controller.popupCallback = null;
                NBSRunnableInspect nBSRunnableInspect3 = inspect;
                if (nBSRunnableInspect3 != null) {
                    nBSRunnableInspect3.sufRunMethod();
                }
            }
        });
    }
}
