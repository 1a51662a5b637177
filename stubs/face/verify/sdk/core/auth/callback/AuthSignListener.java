// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package face.verify.sdk.core.auth.callback;

import face.verify.sdk.core.auth.model.result.AuthLoginResult;

/** Told when the SDK rejects the sign-in parameters before the face check starts. */
public interface AuthSignListener {
    void onLoginFail(AuthLoginResult result);
}
