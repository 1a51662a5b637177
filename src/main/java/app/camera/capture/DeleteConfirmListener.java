/*
 * Dialog event listener for the picture selection screen that clears the video from selectState
 * when the event carries code 1001; it ignores every other code.
 */
package app.camera.capture;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.takephoto.selectPic.fragment.PictureSelectFragment;

import app.dialog.base.BaseEventListener;
import app.dialog.event.PictureEvent;

public class DeleteConfirmListener extends BaseEventListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   public final PictureSelectFragment fragment;

   public DeleteConfirmListener(PictureSelectFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onEvent(PictureEvent event) {
      // The && short-circuits, so the code is checked only when the proxy did not handle the call.
      if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 13932, new Class[]{PictureEvent.class}, Void.TYPE).isSupported && event.code == 1001) {
         // setVideo(null) drops the recorded video.
         this.fragment.selectState.setVideo(null);
      }

   }
}
