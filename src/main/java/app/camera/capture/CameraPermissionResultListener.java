/*
 * Receives the camera permission answer for a CameraPermissionAction. When permission is granted,
 * it restores the camera preview if the camera view is on screen, then takes the photo; a denial
 * does nothing.
 */
package app.camera.capture;

import android.widget.FrameLayout;

import com.meituan.robust.PatchProxy;
import com.ralsavex.takephoto.selectPic.fragment.CameraFragment;

import app.permission.scene.ResultCallback;

import java.util.Objects;

public final class CameraPermissionResultListener implements ResultCallback {
    public final CameraPermissionAction requester;

    @Override
    public final void onResult(Object o) {
        CameraPermissionAction action = this.requester;
        // The result is cast to Boolean and unboxed at the if below, so a null result would throw
        // there.
        Boolean granted = (Boolean)o;
        Objects.requireNonNull(action);
        if (!PatchProxy.proxy(new Object[]{granted}, action, CameraPermissionAction.changeQuickRedirect, false, 13852, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            if (granted) {
                FrameLayout cameraView = action.fragment.cameraView;
                // isShown needs the view and all its ancestors to be visible and attached;
                // otherwise the preview is not restored, but the photo is still taken.
                if (cameraView != null && cameraView.isShown()) {
                    CameraFragment previewFragment = action.fragment;
                    if (!PatchProxy.proxy(new Object[]{previewFragment}, (Object)null, CameraFragment.changeQuickRedirect, true, 13846, new Class[]{CameraFragment.class}, Void.TYPE).isSupported) {
                        previewFragment.restoreCameraPreview();
                    }
                }
                CameraFragment captureFragment = action.fragment;
                if (!PatchProxy.proxy(new Object[]{captureFragment}, (Object)null, CameraFragment.changeQuickRedirect, true, 13847, new Class[]{CameraFragment.class}, Void.TYPE).isSupported) {
                    captureFragment.takePhoto();
                }
            }
        }
    }

    public CameraPermissionResultListener(CameraPermissionAction requester) {
        this.requester = requester;
    }
}
