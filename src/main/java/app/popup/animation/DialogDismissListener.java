/*
 * Completes a DialogController dismissal. onAnimationStart raises the shared animating flag, and
 * onAnimationEnd posts a teardown to the container's message queue. The teardown closes the
 * dialog, hides and drops both views, lowers the flag and then runs any pending action. Because it
 * leaves the controller's view references null, later taps are ignored.
 */
package app.popup.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import app.base.ui.anim.state.CoroutineUtils;

public class DialogDismissListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final DialogController controller;

    public DialogDismissListener(DialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        CoroutineUtils.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 13633, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup viewGroup = controller.container;
        if (viewGroup == null) {
            return;
        }
        // Posting makes the teardown run after this animation callback returns, not inside it; the
        // NBSRunnableInspect pre and suf calls stay paired on each exit path.
        viewGroup.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect inspect = new NBSRunnableInspect();

            public void run() {
                NBSRunnableInspect nBSRunnableInspect = inspect;
                if (nBSRunnableInspect != null) {
                    nBSRunnableInspect.preRunMethod();
                }
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13634, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInspect nBSRunnableInspect2 = inspect;
                    if (nBSRunnableInspect2 != null) {
                        nBSRunnableInspect2.sufRunMethod();
                        return;
                    }
                    return;
                }
                // Checked again because the controller's fields can change between posting and
                // running.
                if (controller.container == null) {
                    NBSRunnableInspect nBSRunnableInspect4 = inspect;
                    if (nBSRunnableInspect4 != null) {
                        nBSRunnableInspect4.sufRunMethod();
                    }
                    return;
                }
                if (controller.dialog != null) {
                    controller.dialog.close();//close the fragment
                }
                controller.dialog = null;
                controller.container.setVisibility(View.GONE);
                controller.anchorView.setVisibility(View.GONE);
                controller.container = null;
                controller.anchorView = null;
                // The flag is lowered before the pending action runs, so an action that starts
                // another animation is not blocked by the animating check.
                CoroutineUtils.animating = false;
                if (controller.pendingAction != null) {
                    controller.pendingAction.run();
                }
                // Only the reference is dropped; unlike dialog, popupCallback is not closed here.
                controller.popupCallback = null;
                NBSRunnableInspect nBSRunnableInspect3 = inspect;
                if (nBSRunnableInspect3 != null) {
                    nBSRunnableInspect3.sufRunMethod();
                }
            }
        });
    }
}
