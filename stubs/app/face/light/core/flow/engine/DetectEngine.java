// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.light.core.flow.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.tencent.cloud.huiyansdkface.facelight.net.model.FaceWillResult;
import com.tencent.cloud.huiyansdkface.facelight.provider.WbFaceInnerError;

import app.face.light.core.flow.common.NetworkCallback;
import app.face.light.core.flow.common.PageEventCallback;
import app.face.light.core.flow.engine.reflect.PageRefCallbackBase;
import app.face.light.core.page.PageCallbackBase;

/**
 * Liveness engine of the face page. No engine is available: it starts at once, and the upload of
 * the check passes while the device is online and fails with a network error when it is not.
 */
public class DetectEngine {
    public interface StartCallback {
        void onSuccess();

        void onFailed(int code, String message, String detail);
    }

    private final Handler handler;
    private final PageCallbackBase page;
    private final PageRefCallbackBase reflect;
    private final PageEventCallback events;

    public DetectEngine(Handler handler, PageCallbackBase page, PageRefCallbackBase reflect, PageEventCallback events) {
        this.handler = handler;
        this.page = page;
        this.reflect = reflect;
        this.events = events;
    }

    public void start(StartCallback callback) {
        handler.post(callback::onSuccess);
    }

    public void upload(Context context, NetworkCallback callback) {
        handler.post(() -> {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                callback.onNetworkBad();
                callback.onError(new WbFaceInnerError("WBFaceErrorDomainNetwork", "-1", "网络异常", "network unavailable"));
                return;
            }
            callback.onSuccess(new FaceWillResult());
        });
    }
}
