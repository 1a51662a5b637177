/*
 * On a placeholder retry, whatever its state, asks the picture selection fragment to request
 * storage permission from its activity.
 */
package app.camera.capture;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.takephoto.selectPic.fragment.PictureSelectFragment;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;

import app.placeholder.PlaceHolderCallback;

public class PlaceHolderRetryListener implements PlaceHolderCallback {
   public static ChangeQuickRedirect changeQuickRedirect;
   public final PictureSelectFragment fragment;

   public PlaceHolderRetryListener(PictureSelectFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onRetry(IPlaceHolderLayout.PlaceHolderState state) {
      if (!PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 13924, new Class[]{IPlaceHolderLayout.PlaceHolderState.class}, Void.TYPE).isSupported) {
         PictureSelectFragment selectFragment = this.fragment;
         // requireActivity throws if the fragment is not attached, so a retry after detach fails
         // here before any permission request.
         FragmentActivity activity = selectFragment.requireActivity();
         ChangeQuickRedirect fragmentRedirect = PictureSelectFragment.changeQuickRedirect;
         // A static redirect on PictureSelectFragment is also checked; when it reports supported,
         // the request is skipped.
         if (!PatchProxy.proxy(new Object[]{selectFragment, activity}, (Object)null, PictureSelectFragment.changeQuickRedirect, true, 13920, new Class[]{PictureSelectFragment.class, FragmentActivity.class}, Void.TYPE).isSupported) {
            selectFragment.requestStoragePermission(activity);
         }

      }
   }
}
