/*
 * Picks a directory for short-video cache files once and keeps it in the static cacheDir. The
 * app's external cache is used when a probe file there can be written; otherwise the internal
 * cache is used. In both cases a cache_video subdirectory under that root is created if it is
 * absent.
 */
package app.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

/**
 * <p>获取短视频缓存路径</p>
 */
@NBSInstrumented
public class VideoCacheDir {

    /**
     * Set to false once the external probe fails; nothing here sets it back to true.
     */
    public static boolean externalAvailable = true;

    public static File cacheDir;

    public static File getVideoCacheDir(@NonNull Context context) {
        // Later calls reuse the stored directory and recreate it if it has been deleted since.
        if (cacheDir != null) {
            if (!cacheDir.exists()) {
                boolean state = cacheDir.mkdirs();
                new StringBuilder().append("mk dir ").append(cacheDir)
                        .append(" , state = ").append(state).toString();
            }
            return cacheDir;
        }

        boolean ava = false;
        cacheDir = context.getExternalCacheDir();
        if (cacheDir != null) {
            try {
                if (cacheDir.canWrite()) {
                    // Creating or writing a hidden probe file tests real write access, rather than
                    // trusting canWrite on the directory alone.
                    File testFile = new File(cacheDir, ".fileignore");
                    if (testFile.exists()) {
                        ava = testFile.canWrite();
                    } else {
                        ava = testFile.createNewFile();
                    }
                }
            } catch (Exception ignore) {
            }
        }
        if (!ava) {
            externalAvailable = false;
            cacheDir = context.getCacheDir();
        }
        if (cacheDir != null) {
            cacheDir = new File(cacheDir, "cache_video");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        } else {
            cacheDir = null;
        }
        return cacheDir;
    }
}
