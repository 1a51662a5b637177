package app.base.storage;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

import app.media3.AppResources;

/**
 * Where the app keeps the files it writes itself (recorded videos and the like).
 */
public final class PathHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PathHelper() {
    }

    /**
     * The app's own external files folder (its internal one when no external storage is
     * mounted), ending in a separator.
     */
    public static String getBasePath() {
        Context context = AppResources.appContext;
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
