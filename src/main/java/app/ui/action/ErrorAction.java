/*
 * An rx Action1, shared as INSTANCE, that logs the message of the Throwable it receives.
 */
package app.ui.action;

import com.meituan.robust.PatchProxy;

import app.log.Logger;

/**
 * 记录错误信息
 */
public final class ErrorAction implements rx.functions.Action1 {

    public static final ErrorAction INSTANCE = new ErrorAction();

    @Override
    public final void call(Object data) {
        // Any argument that is not a Throwable makes this cast throw ClassCastException; a null
        // message is passed to Logger.d as it is.
        Throwable throwable = (Throwable) data;
        if (PatchProxy.proxy(new Object[]{throwable}, null, WebChromeClientDelegate.changeQuickRedirect, true, 5616, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(30, throwable.getMessage());
    }

}
