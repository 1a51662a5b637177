/*
 * Handles the recognition SDK result for a flow that already holds a sign. It clears the flow's
 * busy state, then flattens the result, the sign's agreement number and the flow's stored request
 * fields into one form. That form is posted through the flow's UserAuthApi, and the reply goes to
 * AuthSignCallback together with the raw result and the agreement number. A null result only logs
 * a warning.
 */
package app.auth.flow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.takephoto.vo.UserAuthCallbackVo;

import app.network.call.NetworkCall;

import face.verify.sdk.core.auth.callback.RecognitionCallback;
import face.verify.sdk.core.auth.model.result.AuthRecognitionResult;
import foundation.cancel.Cancellable;
import app.log.Logger;

import java.util.HashMap;

public class SignRecognitionCallback implements RecognitionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the flow as presenter and the sign VO; presenter is read before the null check on
     * the result, signVo only for a non-null result.
     */
    public final AuthSignFailHandler context;

    public SignRecognitionCallback(AuthSignFailHandler context) {
        this.context = context;
    }

    @Override
    public void onRecognized(AuthRecognitionResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10370, new Class[]{AuthRecognitionResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Busy is cleared first, so it also drops when the SDK returns nothing.
        RealPersonAuthFlow.setBusyOf(this.context.presenter, false);
        if (result != null) {
            // The boolean success becomes "1" or "0" for the form.
            String isSuccess = result.success ? "1" : "0";
            RealPersonAuthFlow realPersonAuthFlow = this.context.presenter;
            String liveRate = result.liveRate;
            String similarity = result.similarity;
            // Without a login result, domain, desc and reason are sent empty and code is sent as
            // "0"; for example, a successful result with loginResult null sends isSuccess "1" and
            // code "0".
            String domain = result.loginResult == null ? "" : result.loginResult.domain;
            String code = result.loginResult == null ? "0" : result.loginResult.code;
            String agreementNo = this.context.signVo.getAgreementNo();
            String sourceCode = this.context.presenter.sourceCode;
            String desc = result.loginResult == null ? "" : result.loginResult.desc;
            String reason = result.loginResult == null ? "" : result.loginResult.reason;
            String sign = result.sign;
            // Nested proxy checks let a patch replace the callback request at two levels, and each
            // is given every value already computed.
            if (!PatchProxy.proxy(new Object[]{realPersonAuthFlow, result, isSuccess, liveRate, similarity, domain, code, agreementNo, sourceCode, desc, reason, sign}, null, RealPersonAuthFlow.changeQuickRedirect, true, 10360, new Class[]{RealPersonAuthFlow.class, AuthRecognitionResult.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                if (!PatchProxy.proxy(new Object[]{result, isSuccess, liveRate, similarity, domain, code, agreementNo, sourceCode, desc, reason, sign}, realPersonAuthFlow, RealPersonAuthFlow.changeQuickRedirect, false, 10353, new Class[]{AuthRecognitionResult.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    // Busy is raised again for this second network round trip, after being cleared
                    // above.
                    realPersonAuthFlow.setBusy(true);
                    // The keys strategyid, sourcecode and authtype match the field names of the
                    // sign form; liveRate, similarity and sign pass through from the SDK
                    // unchanged.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("isSuccess", isSuccess);
                    params.put("strategyid", realPersonAuthFlow.strategyId);
                    params.put("liveRate", liveRate);
                    params.put("similarity", similarity);
                    params.put("domain", domain);
                    params.put("code", code);
                    params.put("agreementNo", agreementNo);
                    params.put("sourcecode", sourceCode);
                    params.put("desc", desc);
                    params.put("reason", reason);
                    params.put("sign", sign);
                    params.put("authtype", realPersonAuthFlow.authType);
                    params.put("zljToken", realPersonAuthFlow.zljToken);
                    NetworkCall<UserAuthCallbackVo> call = realPersonAuthFlow.api.fetchAuthCallback("https://app.example/transfer/getsdkuserauthcallbacktext", params);
                    // For a cancelled flow the call is cancelled unsent and no AuthSignCallback is
                    // created; getCancellable is null without an activity, and then the request
                    // still goes out.
                    Cancellable cancellable = realPersonAuthFlow.getCancellable();
                    if (cancellable != null && cancellable.isCancelled()) {
                        call.cancel();
                    } else {
                        // AuthSignCallback receives the raw result and the agreement number
                        // alongside the reply.
                        call.enqueue(new AuthSignCallback(realPersonAuthFlow, result, agreementNo));
                    }
                }
            }
        } else {
            // Nothing is reported to the flow's listener in this case.
            Logger.log(Logger.WARN, "sdk返回结果为空！");
        }
    }
}
