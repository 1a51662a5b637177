/*
 * Reacts to camera failures for the ID-card capture fragment. Both callbacks do the same three
 * things: clear the fragment's busy state so the screen can be used again, show an error toast,
 * and log the details.
 */
package app.camera.capture;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.takephoto.selectPic.fragment.TakeIDCardFragment;

import com.ralsavex.wizcamera.CameraEventListener;
import app.log.Logger;
import app.ui.toast.ToastBuilder;
import app.ui.toast.ToastStyle;

public class IdCardCameraListener implements CameraEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final TakeIDCardFragment fragment;

    public IdCardCameraListener(TakeIDCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraError(Exception exc) {
        if (PatchProxy.proxy(new Object[]{exc}, this, changeQuickRedirect, false, 13992, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.setBusy(false);
        ToastBuilder.make("打开相机出错", ToastStyle.ERROR).show();
        // A null exception is logged as an empty string, so it is never dereferenced.
        Logger.log("onCameraError", exc == null ? "" : exc.toString());
    }

    @Override
    public void onCameraEvent(String s, String s1) {
        if (PatchProxy.proxy(new Object[]{s, s1}, this, changeQuickRedirect, false, 13993, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        fragment.setBusy(false);
        ToastBuilder.make("打开相机失败", ToastStyle.ERROR).show();
        // Both event strings are logged as given, and a null one shows as the text null in the
        // concatenation.
        Logger.log("onCameraEvent", "s:" + s + ",s1:" + s1);
    }
}
