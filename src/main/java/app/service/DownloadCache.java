package app.service;

import java.io.File;
import java.io.IOException;

/**
 * Names and checks of files kept by the download cache.
 */
public final class DownloadCache {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    public static final DownloadCache instance = new DownloadCache();

    /** The cache name of a downloaded link (the MD5 of the link), or null without a link. */
    public String cachedUrl(String url) {
        return url == null || url.isEmpty() ? null : FileUtil.instance.digest(url);
    }

    /** True when no page id is given, so page-bound caching does not apply. */
    public boolean isEnabledFor(String pageId) {
        return pageId == null || pageId.isEmpty();
    }

    /** Whether a cached copy of the path (by its cache name) is in the app's cache folder. */
    public boolean contains(String path) {
        String name = cachedUrl(path);
        return name != null && new File(app.AppContext.getContext().getCacheDir(), name).exists();
    }

    /** Whether two paths name the same file. */
    public boolean isSameFile(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        try {
            return new File(a).getCanonicalPath().equals(new File(b).getCanonicalPath());
        } catch (IOException e) {
            return a.equals(b);
        }
    }
}
