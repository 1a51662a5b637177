/*
 * Reports a parameter error for a share by passing a fixed parameter-error text to the given
 * result handler, which decides how to show it.
 */
package app.share.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.share.proxy.ShareInfoProxy;

import app.share.callback.ShareResultHandler;

public class ShareUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportParamError(ShareInfoProxy shareInfoProxy, ShareResultHandler handler) {
        if (PatchProxy.proxy(new Object[]{shareInfoProxy, handler}, null, changeQuickRedirect, true, 2159, new Class[]{ShareInfoProxy.class, ShareResultHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null handler the error is dropped and nothing is reported.
        if (handler != null) {
            handler.onShare(shareInfoProxy, "参数错误");
        }
    }
}
