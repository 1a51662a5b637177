/*
 * Checks whether a link uses http or https, with isNetworkUrl as an alias, from one shared
 * instance.
 */
package app.service;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;

public final class UriUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final UriUtil instance = new UriUtil();

    /** Whether the link is an http(s) link. */
    public boolean isNetworkUri(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public boolean isNetworkUrl(String url) {
        return isNetworkUri(url);
    }
}
