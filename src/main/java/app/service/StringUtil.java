package app.service;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Checks on strings and links. {@code trim} says whether blanks around the text are ignored.
 */
public final class StringUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final StringUtil instance = new StringUtil();

    public boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public boolean isEmpty(CharSequence s, boolean trim) {
        return s == null || (trim ? s.toString().trim() : s.toString()).isEmpty();
    }

    public boolean isBlank(CharSequence s, boolean trim) {
        return isEmpty(s, trim);
    }

    /** True for a null or blank text: the share sheet takes an argument only when this is false. */
    public boolean isValid(CharSequence s) {
        return isEmpty(s, true);
    }

    public boolean isEmptyUrl(CharSequence url, boolean trim) {
        return isEmpty(url, trim);
    }

    public boolean isSkipped(CharSequence url, boolean trim) {
        return isEmpty(url, trim);
    }

    public boolean isUnsupported(CharSequence url) {
        return isEmpty(url, true);
    }

    public boolean getBoolean(CharSequence s, boolean trim) {
        return isEmpty(s, trim);
    }

    /** Whether the link's host is the given host or one of its sub-domains. */
    public boolean matchesHost(String url, String host) {
        if (isEmpty(url, true) || isEmpty(host, true)) {
            return false;
        }
        String h = Uri.parse(url.trim()).getHost();
        return h != null && (h.equalsIgnoreCase(host) || h.toLowerCase().endsWith("." + host.toLowerCase()));
    }

    /** Whether the link has a scheme (http:, file:, ...). */
    public boolean isAbsoluteUrl(String url) {
        return !isEmpty(url, true) && Uri.parse(url.trim()).getScheme() != null;
    }
}
