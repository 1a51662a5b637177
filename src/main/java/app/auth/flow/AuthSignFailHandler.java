/*
 * Handles a login failure reported by the face-verify SDK through AuthSignListener. The failure is
 * logged. Its code, description and reason are then posted together with the agreement number and
 * sign from the signing reply and the flow's source code, auth type and token, to ask the server
 * which error text to show. The reply goes to AuthErrorToastCallback, which clears the busy flag
 * set here and informs the listener.
 */
package app.auth.flow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.takephoto.vo.UserAuthErrorToastVo;
import com.ralsavex.module.takephoto.vo.UserAuthSignVo;

import java.util.HashMap;

import foundation.cancel.Cancellable;
import app.network.call.NetworkCall;
import app.log.Logger;
import face.verify.sdk.core.auth.callback.AuthSignListener;
import face.verify.sdk.core.auth.model.result.AuthLoginResult;

public class AuthSignFailHandler implements AuthSignListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies the API, the cancellation state, the request ids and the busy flag.
     */
    public final RealPersonAuthFlow presenter;

    /**
     * 签名vo
     */
    public final UserAuthSignVo signVo;

    public AuthSignFailHandler(RealPersonAuthFlow presenter, UserAuthSignVo signVo) {
        this.presenter = presenter;
        this.signVo = signVo;
    }

    @Override
    public void onLoginFail(AuthLoginResult result) {
        if (PatchProxy.proxy(new Object[] { result },
                        this, changeQuickRedirect, false, 10369, new Class[] { AuthLoginResult.class },
                        Void.TYPE).isSupported) {
            return;
        }
        // Cleared first, so the flow stays idle if a patch hook below takes over. Otherwise busy
        // is set again just before the request.
        RealPersonAuthFlow.setBusyOf(presenter, false);

        Logger.d(Logger.WARN, "登录失败！domain=" + result.domain + " ;code= " + result.code + " ;desc=" + result.desc + ";reason=" + result.reason);
        String code = result.code;
        String agreementNo = signVo.getAgreementNo();
        String sourceCode = presenter.sourceCode;
        String desc = result.desc;
        String reason = result.reason;
        String openApiSign = signVo.getOpenApiSign();
        // The steps from here on can be replaced by a patch on either of two RealPersonAuthFlow
        // methods, a static one and an instance one, both keyed by the flow's changeQuickRedirect.
        if (PatchProxy.proxy(new Object[] { presenter, result, code, agreementNo, sourceCode, desc, reason, openApiSign },
                        null, RealPersonAuthFlow.changeQuickRedirect, true, 10361,
                        new Class[] { RealPersonAuthFlow.class, AuthLoginResult.class, String.class, String.class,
                                String.class, String.class, String.class, String.class },
                        Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[] { result, code, agreementNo, sourceCode, desc, reason, openApiSign },
                        presenter, RealPersonAuthFlow.changeQuickRedirect, false, 10355,
                        new Class[] { AuthLoginResult.class, String.class, String.class, String.class, String.class,
                                String.class, String.class },
                        Void.TYPE).isSupported) {
            return;
        }
        // AuthErrorToastCallback clears this again when the request ends.
        presenter.setBusy(true);
        // ask the server for the error text to show
        HashMap<String, String> params = new HashMap<>();
        // The keys are the server's parameter names as sent, including the lowercase "sourcecode"
        // and "authtype". HashMap accepts null values, so missing fields are still put.
        params.put("code", code);
        params.put("agreementNo", agreementNo);
        params.put("sourcecode", sourceCode);
        params.put("desc", desc);
        params.put("reason", reason);
        params.put("sign", openApiSign);
        params.put("authtype", presenter.authType);
        params.put("zljToken", presenter.zljToken);
        NetworkCall<UserAuthErrorToastVo> call = presenter.api.fetchAuthErrorToast(
                        "https://app.shop.example/app/transfer/getsdkuserautherrormsg", params);
        // If the flow's cancellable is already cancelled, the call is cancelled instead of
        // enqueued, so no request runs for a cancelled flow.
        Cancellable cancellable = presenter.getCancellable();
        if (cancellable != null && cancellable.isCancelled()) {
            call.cancel();
        } else {
            // The agreement number becomes the callback's tag, which is passed on to onAuthFailed.
            call.enqueue(new AuthErrorToastCallback(presenter, result, agreementNo));
        }
    }
}
