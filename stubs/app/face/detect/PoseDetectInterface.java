// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.detect;

import android.os.Handler;
import android.os.Looper;

import com.tencent.youtu.ytposedetect.data.YTActRefData;
import com.tencent.youtu.ytposedetect.jni.YTPoseDetectJNIInterface;

import java.util.Arrays;

/**
 * The pose (liveness) engine. No pose model runs here: an act is taken as done once a camera
 * frame of it is recorded; the engine then reports the act's result and the end of its recording.
 */
public class PoseDetectInterface {
    public interface Callback {
        void onRecordingDone(int interactiveType, int result);

        void onFailed(int errorCode, String errorMsg, String extraMsg);

        void onActResult(int checkResult);

        void onCanReflect();
    }

    private final Callback callback;
    /** Preview frames of the stand-in camera arrive on the main looper. */
    private final Handler camera = new Handler(Looper.getMainLooper());

    public PoseDetectInterface(Callback callback) {
        this.callback = callback;
        YTPoseDetectJNIInterface.reset();
    }

    /** Detects one act on the camera's next preview frame. */
    public void detectAct(final int act) {
        camera.post(() -> {
            YTPoseDetectJNIInterface.recordFrame(previewFrame());
            callback.onActResult(1);
            callback.onRecordingDone(act, 0);
            callback.onCanReflect();
        });
    }

    /** Reflect data of what was recorded so far, or null when nothing was. */
    public YTActRefData f() {
        return YTPoseDetectJNIInterface.getActionReflectData(ActionType.DEFAULT.code);
    }

    /** A preview frame of the stand-in camera (there is no camera under the host): NV21, 320x240, mid grey. */
    private static byte[] previewFrame() {
        byte[] frame = new byte[320 * 240 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        return frame;
    }
}
