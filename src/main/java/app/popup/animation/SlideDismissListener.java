/*
 * Completes a SlideAnimator dismissal once the animation it listens to ends, working through the
 * animator's backgroundView, slideView, callback and dismissAction fields. onAnimationStart raises
 * the shared animating flag. onAnimationEnd posts a teardown that closes the callback, hides and
 * drops both views, lowers the flag and runs dismissAction last.
 */
package app.popup.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import app.base.ui.anim.state.CoroutineUtils;

public class SlideDismissListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final SlideAnimator controller;

    public SlideDismissListener(SlideAnimator animator) {
        controller = animator;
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
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 13643, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is posted when backgroundView is already null, since the teardown needs it both
        // to post and to hide.
        ViewGroup viewGroup = controller.backgroundView;
        if (viewGroup == null) {
            return;
        }
        viewGroup.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect inspect = new NBSRunnableInspect();

            public void run() {
                NBSRunnableInspect nBSRunnableInspect = inspect;
                if (nBSRunnableInspect != null) {
                    nBSRunnableInspect.preRunMethod();
                }
                // If the proxy handles run, only sufRunMethod is called, which keeps the inspect
                // calls paired.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13644, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInspect nBSRunnableInspect2 = inspect;
                    if (nBSRunnableInspect2 != null) {
                        nBSRunnableInspect2.sufRunMethod();
                        return;
                    }
                    return;
                }
                // Checked again inside the runnable because backgroundView may be cleared between
                // posting and running.
                if (controller.backgroundView == null) {
                    NBSRunnableInspect nBSRunnableInspect4 = inspect;
                    if (nBSRunnableInspect4 != null) {
                        nBSRunnableInspect4.sufRunMethod();
                    }
                    return;
                }
                if (controller.callback != null) {
                    controller.callback.close();//close the fragment
                }
                controller.callback = null;
                controller.backgroundView.setVisibility(View.GONE);
                // slideView is not null-checked; the teardown relies on the animator still holding
                // it whenever backgroundView is set.
                controller.slideView.setVisibility(View.GONE);
                controller.backgroundView = null;
                controller.slideView = null;
                // Lowered before dismissAction, so work it triggers does not see a dismissal in
                // progress.
                CoroutineUtils.animating = false;
                // dismissAction is read at run time and, unlike callback, is not cleared here.
                if (controller.dismissAction != null) {
                    controller.dismissAction.run();
                }
                NBSRunnableInspect nBSRunnableInspect3 = inspect;
                if (nBSRunnableInspect3 != null) {
                    nBSRunnableInspect3.sufRunMethod();
                }
            }
        });
    }
}
