/*
 * Completes a FadeSlideController dismissal once the container's fade ends. It posts a teardown
 * that closes popupCallback, hides both views, clears the controller's references, lowers the
 * shared animating flag and then runs the pending action. Unlike the other dismiss listeners, the
 * teardown does not stop when the container is already null; it null-checks each view and still
 * runs the action.
 */
package app.popup.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import app.base.ui.anim.state.CoroutineUtils;

public class FadeDismissListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final FadeSlideController controller;

    public FadeDismissListener(FadeSlideController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Raised here so animateOut refuses a second dismissal until the posted teardown lowers
        // it.
        CoroutineUtils.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 13624, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup parent = controller.container;
        if (parent == null) {
            return;
        }
        // Posted so the teardown runs after this animation callback returns; the
        // NBSRunnableInspect pre and suf calls wrap each exit path.
        parent.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect inspect = new NBSRunnableInspect();

            public void run() {
                NBSRunnableInspect nBSRunnableInspect = inspect;
                if (nBSRunnableInspect != null) {
                    nBSRunnableInspect.preRunMethod();
                }
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13625, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInspect nBSRunnableInspect2 = inspect;
                    if (nBSRunnableInspect2 != null) {
                        nBSRunnableInspect2.sufRunMethod();
                        return;
                    }
                    return;
                }
                // Here popupCallback is the PickerListener that DialogController stores as dialog.
                if (controller.popupCallback != null) {
                    controller.popupCallback.close();//close the fragment
                }
                controller.popupCallback = null;
                if (controller.container != null) {
                    controller.container.setVisibility(View.GONE);
                }
                if (controller.anchorView != null) {
                    controller.anchorView.setVisibility(View.GONE);
                }
                controller.container = null;
                controller.anchorView = null;
                // Lowered before the pending action, so any animation that the action starts sees
                // a cleared flag.
                CoroutineUtils.animating = false;
                if (controller.pendingAction != null) {
                    controller.pendingAction.run();
                }
                NBSRunnableInspect nBSRunnableInspect3 = inspect;
                if (nBSRunnableInspect3 != null) {
                    nBSRunnableInspect3.sufRunMethod();
                }
            }
        });
    }
}
