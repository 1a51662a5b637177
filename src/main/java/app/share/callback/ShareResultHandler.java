/*
 * Base for receivers of a share's info together with a message, such as a failure text to show.
 */
package app.share.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.share.proxy.ShareInfoProxy;

public abstract class ShareResultHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onShare(ShareInfoProxy shareInfoProxy, String message);
}
