// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package face.verify.sdk.core.auth.model.result;

import app.face.light.core.flow.result.model.FaceVerifyResult;

/** Result of a face-verify run; loginResult is set when it failed. */
public class AuthRecognitionResult extends FaceVerifyResult {
    public boolean success;
    /** Empty, not null, where a run ended without them (cancelled, refused): callers post them as form fields. */
    public String sign = "";
    public String liveRate = "";
    public String similarity = "";
    public String userImageString;
    public Object data;
    public String extra;
    public AuthLoginResult loginResult;
}
