// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package face.verify.sdk.core.auth.callback;

import app.face.light.core.flow.result.model.FaceVerifyResult;
import app.host.module.auth.face.VerifyResultHandler;
import face.verify.sdk.core.auth.model.result.AuthRecognitionResult;

/** Receives the result of a face-verify run; it is the host's handler of the detect page's result. */
public interface RecognitionCallback extends VerifyResultHandler {
    void onRecognized(AuthRecognitionResult result);

    /** The detect page hands on an AuthRecognitionResult. */
    @Override
    default void onRecognized(FaceVerifyResult result) {
        onRecognized((AuthRecognitionResult) result);
    }
}
