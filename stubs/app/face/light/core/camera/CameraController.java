// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.light.core.camera;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.face.light.core.camera.param.facing.CameraFacing;

/** Camera of the face page. No camera is driven here: a switch shows the preview view again. */
public class CameraController {
    public interface FinishCallback {
        void onFinish();
    }

    public CameraFacing facing = CameraFacing.FRONT;

    /** Reopens the preview on {@link #facing}; the callback hears when it is shown again. */
    public void switchCamera(View preview, FinishCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            preview.setVisibility(View.VISIBLE);
            callback.onFinish();
        });
    }
}
