/*
 * Shows an error toast for a failed share, using the caller's message or a fixed failure text when
 * that message is empty. Both methods first offer the call to the Robust patch proxy under their
 * own index and, when a patch handles it, return its result instead of running the body.
 */
package app.share.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.share.proxy.ShareInfoProxy;

import app.base.ui.anim.state.CoroutineUtils;
import app.ui.toast.ToastBuilder;
import app.ui.toast.ToastStyle;

import java.util.Objects;

public final class ShareHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates a fresh helper on every call unless a patch supplies one, so callers never share an
     * instance.
     */
    public static ShareHelper getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2303, new Class[0], ShareHelper.class);
        if (proxy.isSupported) {
            return (ShareHelper) proxy.result;
        }
        return new ShareHelper();
    }

    public final void share(ShareInfoProxy shareInfoProxy, String message) {
        if (PatchProxy.proxy(new Object[]{shareInfoProxy, message}, this, changeQuickRedirect, false, 2318, new Class[]{ShareInfoProxy.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null share info throws NullPointerException here, before any toast is shown.
        Objects.requireNonNull(shareInfoProxy);
        // Falls back to a generic failure text when no message is given
        if (CoroutineUtils.isEmpty(message)) {
            ToastBuilder.make("分享失败", ToastStyle.ERROR).show();
        } else {
            ToastBuilder.make(message, ToastStyle.ERROR).show();
        }
    }
}
