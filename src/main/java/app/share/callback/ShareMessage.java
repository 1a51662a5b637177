/*
 * Holds a share's title and its link in encoded form, decoding the link only when it is read.
 */
package app.share.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.url.UrlDecoder;

public final class ShareMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as an empty string rather than null, so getUrl has a value to decode even when no
     * link was set.
     */
    public String encodedUrl = "";
    public String title;

    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2371, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Decodes on each call; the stored field keeps the encoded form.
        return UrlDecoder.decode(this.encodedUrl);
    }
}
