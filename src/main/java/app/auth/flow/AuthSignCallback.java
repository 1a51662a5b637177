/*
 * Handles the reply to the request made with a face recognition result. Every outcome clears the
 * presenter's busy flag and then hands the recognition result and the tag to the listener's
 * onAuthCallback. Only success carries the server's UserAuthCallbackVo. Errors and failures show a
 * toast and pass null, which AuthResultListener treats as nothing to navigate to.
 */
package app.auth.flow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.takephoto.vo.UserAuthCallbackVo;

import app.ui.toast.ToastBuilder;
import app.ui.toast.ToastStyle;
import face.verify.sdk.core.auth.model.result.AuthRecognitionResult;

public class AuthSignCallback extends ZZCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The flow whose busy flag is cleared. Its listener is read when the reply arrives.
     */
    public final RealPersonAuthFlow presenter;

    /**
     * The SDK recognition result, handed back to the listener unchanged in every outcome.
     */
    public final AuthRecognitionResult authResult;

    public final String tag;

    public AuthSignCallback(RealPersonAuthFlow presenter, AuthRecognitionResult authResult, String tag) {
        this.presenter = presenter;
        this.authResult = authResult;
        this.tag = tag;
    }

    @Override
    public void onError(Throwable error) {
        if (PatchProxy.proxy(new Object[] { error },
                        this, changeQuickRedirect, false, 10373, new Class[] { Throwable.class },
                        Void.TYPE).isSupported) {
            return;
        }
        RealPersonAuthFlow.setBusyOf(presenter, false);
        // The network toast style is used with a fixed "network error, try again later" text.
        ToastBuilder.make("网络错误，请稍后重试", ToastStyle.NETWORK).show();
        RealPersonAuthFlow.ResultListener resultListener = presenter.listener;
        if (resultListener != null) {
            resultListener.onAuthCallback(authResult, null, this.tag);
        }
    }

    @Override
    public void onFail(int code, String msg) {
        Object[] arrobject = new Object[] { code, msg };
        if (PatchProxy.proxy(arrobject, this, changeQuickRedirect, false, 10372, new Class[] { Integer.TYPE, String.class }, Void.TYPE).isSupported) {
            return;
        }
        RealPersonAuthFlow.setBusyOf(presenter, false);

        // A null or empty message falls back to a generic server-error text, so the toast is never
        // blank.
        if (msg == null || msg.isEmpty()) {
            msg = "服务端错误，请稍后重试";
        }
        ToastBuilder.make(msg, ToastStyle.DEFAULT).show();
        RealPersonAuthFlow.ResultListener resultListener = presenter.listener;
        if (resultListener != null) {
            resultListener.onAuthCallback(authResult, null, this.tag);
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (PatchProxy.proxy(new Object[] { data }, this, changeQuickRedirect, false, 10374, new Class[] { Object.class }, Void.TYPE).isSupported) {
            return;
        }
        // The payload is cast, and then a typed patch hook may take over the rest.
        UserAuthCallbackVo vo = (UserAuthCallbackVo)data;
        if (PatchProxy.proxy(new Object[] { vo }, this, changeQuickRedirect, false, 10371, new Class[] { UserAuthCallbackVo.class }, Void.TYPE).isSupported) {
            return;
        }
        // No toast on success; what happens next is left to the listener.
        RealPersonAuthFlow.setBusyOf(presenter, false);
        RealPersonAuthFlow.ResultListener resultListener = presenter.listener;
        if (resultListener != null) {
            resultListener.onAuthCallback(authResult, vo, this.tag);
        }
    }
}
