// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.host.module.auth.face;

import app.face.light.core.flow.result.listener.FaceVerifyResultListener;
import app.face.light.core.flow.result.model.FaceVerifyResult;

/** The host's handler of a face check's result. */
public interface VerifyResultHandler extends FaceVerifyResultListener {
    void onRecognized(FaceVerifyResult result);
}
