// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.light.core.flow.common;

import com.tencent.cloud.huiyansdkface.facelight.provider.WbFaceInnerError;

/** Hears the face upload: a bad network first, then an error or the answer. */
public interface NetworkCallback {
    void onNetworkBad();

    void onError(WbFaceInnerError error);

    void onSuccess(Object result);
}
