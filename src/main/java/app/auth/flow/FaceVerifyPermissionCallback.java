package app.auth.flow;

import com.ralsavex.module.takephoto.vo.UserAuthSignVo;
import com.tencent.cloud.huiyansdkface.facelight.api.FaceVerifySdk;

import app.permission.scene.ResultCallback;
import face.verify.sdk.core.auth.model.result.AuthLoginResult;

/**
 * Camera permission result of the real-person flow. Granted: the face SDK starts with the sign's
 * agreement number and sign; sign-in failures go to AuthSignFailHandler and the face result to
 * SignRecognitionCallback. Refused: the listener is told the check could not start.
 */
public class FaceVerifyPermissionCallback implements ResultCallback<Boolean> {
    public final RealPersonAuthFlow flow;
    public final UserAuthSignVo signVo;

    public FaceVerifyPermissionCallback(RealPersonAuthFlow flow, UserAuthSignVo signVo) {
        this.flow = flow;
        this.signVo = signVo;
    }

    @Override
    public void onResult(Boolean granted) {
        if (flow.activity == null) {
            return;
        }
        if (Boolean.TRUE.equals(granted)) {
            AuthSignFailHandler handler = new AuthSignFailHandler(flow, signVo);
            FaceVerifySdk.start(flow.activity, signVo.getAgreementNo(), signVo.getOpenApiSign(), handler,
                    new SignRecognitionCallback(handler));
        } else if (flow.listener != null) {
            AuthLoginResult result = new AuthLoginResult();
            result.code = "41002";
            result.reason = "未获取相机权限";
            flow.listener.onAuthFailed(result, null, signVo.getAgreementNo());
        }
    }
}
