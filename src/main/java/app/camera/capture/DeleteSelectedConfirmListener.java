/*
 * Dialog event listener for the selected-pictures screen: an event with code 1001 clears the video
 * through the fragment's pictureCallback, and other codes do nothing.
 */
package app.camera.capture;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.takephoto.selectPic.fragment.PictureSelectedShowFragment;

import app.dialog.base.BaseEventListener;
import app.dialog.event.PictureEvent;

public class DeleteSelectedConfirmListener extends BaseEventListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   public final PictureSelectedShowFragment fragment;

   public DeleteSelectedConfirmListener(PictureSelectedShowFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onEvent(PictureEvent event) {
      // A null event would throw at event.code once the proxy declines the call.
      if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 13959, new Class[]{PictureEvent.class}, Void.TYPE).isSupported && event.code == 1001) {
         // setVideo(null) drops the selected video.
         this.fragment.pictureCallback.setVideo(null);
      }

   }
}
