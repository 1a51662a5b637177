/*
 * Hides the fragment's preview tip once an animation stops, whether it ran to its end or was
 * cancelled, so both callbacks leave the tip gone.
 */
package app.camera.capture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.takephoto.selectPic.fragment.CameraFragment;

public class CameraAnimationEndListener extends AnimatorListenerAdapter {
   /**
    * Redirect slot read by PatchProxy.proxy; when the proxy reports a call as supported, the
    * callback returns without touching the view.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   public final CameraFragment fragment;

   public CameraAnimationEndListener(CameraFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onAnimationCancel(Animator animator) {
      if (!PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 13854, new Class[]{Animator.class}, Void.TYPE).isSupported) {
         LinearLayout previewTip = this.fragment.previewTip;
         // The tip may not exist yet, in which case nothing happens.
         if (previewTip != null) {
            previewTip.setVisibility(View.GONE);
         }

      }
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      if (!PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 13853, new Class[]{Animator.class}, Void.TYPE).isSupported) {
         LinearLayout previewTip = this.fragment.previewTip;
         if (previewTip != null) {
            previewTip.setVisibility(View.GONE);
         }

      }
   }
}
