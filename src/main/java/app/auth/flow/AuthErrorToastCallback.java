/*
 * Handles the reply to the request for the text to show after a face-verify SDK login has failed.
 * Each outcome first clears the presenter's busy flag, then shows a toast, and then passes the
 * original login result and the tag to the presenter's listener through onAuthFailed. The listener
 * therefore hears of the failure however the request ends. Only a successful reply passes the
 * server's toast object on; errors and failures pass null.
 */
package app.auth.flow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.takephoto.vo.UserAuthErrorToastVo;

import app.ui.toast.ToastBuilder;
import app.ui.toast.ToastStyle;
import face.verify.sdk.core.auth.model.result.AuthLoginResult;

public class AuthErrorToastCallback extends ZZCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The flow whose busy flag is cleared. Its listener is read at callback time, not at
     * construction, so it can be set or replaced while the request is running.
     */
    public final RealPersonAuthFlow presenter;
    public final AuthLoginResult loginResult;
    /**
     * Passed unchanged to onAuthFailed. AuthSignFailHandler supplies the agreement number here.
     */
    public final String tag;

    public AuthErrorToastCallback(RealPersonAuthFlow presenter, AuthLoginResult loginResult, String tag) {
        this.presenter = presenter;
        this.loginResult = loginResult;
        this.tag = tag;
    }

    @Override
    public void onError(Throwable error) {
        // When a Robust patch handles this method, proxy reports isSupported and the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[] { error },
                        this, changeQuickRedirect, false, 10377, new Class[] { Throwable.class },
                        Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the toast and the listener run, so a listener that starts a new attempt
        // finds the flow idle.
        RealPersonAuthFlow.setBusyOf(presenter, false);
        // The network toast style is used with a fixed "network error, try again later" text.
        ToastBuilder.make("网络错误，请稍后重试", ToastStyle.NETWORK).show();
        RealPersonAuthFlow.ResultListener resultListener = presenter.listener;
        if (resultListener != null) {
            resultListener.onAuthFailed(loginResult, null, this.tag);
        }
    }

    @Override
    public void onFail(int code, String msg) {
        Object[] arrobject = new Object[] { code, msg };
        if (PatchProxy.proxy(arrobject, this, changeQuickRedirect, false, 10376, new Class[] { Integer.TYPE, String.class }, Void.TYPE).isSupported) {
            return;
        }
        RealPersonAuthFlow.setBusyOf(presenter, false);

        // A null or empty server message falls back to a generic server-error text, so the toast
        // is never blank.
        if (msg == null || msg.isEmpty()) {
            msg = "服务端错误，请稍后重试";
        }
        ToastBuilder.make(msg, ToastStyle.DEFAULT).show();
        RealPersonAuthFlow.ResultListener resultListener = presenter.listener;
        if (resultListener != null) {
            resultListener.onAuthFailed(loginResult, null, this.tag);
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (PatchProxy.proxy(new Object[] { data }, this, changeQuickRedirect, false, 10378, new Class[] { Object.class }, Void.TYPE).isSupported) {
            return;
        }
        // The untyped payload is cast first. A second patch hook for the typed handler then gets
        // its chance to replace the rest.
        UserAuthErrorToastVo vo = (UserAuthErrorToastVo)data;
        if (PatchProxy.proxy(new Object[] { vo }, this, changeQuickRedirect, false, 10375, new Class[] { UserAuthErrorToastVo.class }, Void.TYPE).isSupported) {
            return;
        }
        RealPersonAuthFlow.setBusyOf(presenter, false);

        // A null body shows the generic server-error text instead of the server's copywriting.
        if (vo != null) {
            ToastBuilder.make(vo.getCopywriting(), ToastStyle.DEFAULT).show();
        } else {
            ToastBuilder.make("服务端错误，请稍后重试", ToastStyle.DEFAULT).show();
        }
        RealPersonAuthFlow.ResultListener resultListener = presenter.listener;
        if (resultListener != null) {
            // vo is null here when the body was null.
            resultListener.onAuthFailed(loginResult, vo, this.tag);
        }
    }
}
