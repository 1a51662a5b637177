/*
 * Permission callback that restores its fragment's camera preview when permission is granted and
 * ignores a denial.
 */
package app.camera.capture;

import com.meituan.robust.PatchProxy;
import com.ralsavex.takephoto.selectPic.fragment.CameraFragment;

import app.permission.scene.ResultCallback;

import java.util.Objects;

public final class CameraPreviewRestoreCallback implements ResultCallback {
    public final CameraFragment fragment;

    @Override
    public final void onResult(Object o) {
        CameraFragment cameraFragment = this.fragment;
        Boolean granted = (Boolean)o;
        Objects.requireNonNull(cameraFragment);
        // The proxy check uses the fragment's redirect slot, not this class's, so a supported
        // result for the fragment skips the restore.
        if (!PatchProxy.proxy(new Object[]{granted}, cameraFragment, CameraFragment.changeQuickRedirect, false, 13845, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            if (granted) {
                cameraFragment.restoreCameraPreview();
            }
        }
    }

    public CameraPreviewRestoreCallback(CameraFragment fragment) {
        this.fragment = fragment;
    }
}
