// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package face.verify.sdk.core.auth.callback;

import face.verify.sdk.core.auth.model.result.AuthRecognitionResult;

/** Receives the result of a face-verify run. */
public interface RecognitionCallback {
    void onRecognized(AuthRecognitionResult result);
}
