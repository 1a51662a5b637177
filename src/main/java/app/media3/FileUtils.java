/*
 * File-system helpers for closing without errors, making sure a directory or file exists, and
 * reading the main directory name from a string resource. Each method first offers its call to
 * PatchProxy and returns the patched result when one is supplied. createFileIfMissing has a second
 * hook just for its parent-directory step.
 */
package app.media3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.picker.ui.StringResources;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public final class FileUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void closeQuietly(@Nullable Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, (Object)null, changeQuickRedirect, true, 14222, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null argument is a no-op, and any Exception from close is swallowed, so this can sit
        // in a finally block without masking the original error.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {

            }
        }

    }

    public static boolean mkdirsIfMissing(@NonNull File directory) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{directory}, (Object)null, changeQuickRedirect, true, 14227, new Class[]{File.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else if (!directory.exists()) {
            return directory.mkdirs();
        } else if (directory.isDirectory()) {
            return true;
        } else {
            // A regular file occupies the path, so it is deleted and the call repeats, now taking
            // the mkdirs branch; for example, a file named "cache" becomes a directory "cache". A
            // failed delete returns false.
            return directory.delete() && mkdirsIfMissing(directory);
        }
    }

    public static boolean createFileIfMissing(@NonNull File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, (Object)null, changeQuickRedirect, true, 14228, new Class[]{File.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        } else {
            // make sure the parent directory exists
            boolean parentReady = true;
            // Separate patch hook for the parent-directory step; when patched, its Boolean decides
            // whether creation goes ahead.
            PatchProxyResult parentProxyResult = PatchProxy.proxy(new Object[]{file}, (Object)null, changeQuickRedirect, true, 14226, new Class[]{File.class}, Boolean.TYPE);
            if (parentProxyResult.isSupported) {
                parentReady = (Boolean)parentProxyResult.result;
            } else if (!file.exists()) {
                File parentFile = file.getParentFile();
                // The parent is created only when the file itself is missing and the parent is
                // missing too; a null parent, as for a bare name, counts as ready.
                if (parentFile != null && !parentFile.exists()) {
                    parentReady = parentFile.mkdirs();
                }
            }

            boolean success = false;
            if (parentReady && !file.exists()) {
                try {
                    success = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when the path already exists (true) or the parent could not be made
                // (false); an existing directory at the path also returns true.
                success = parentReady;
            }

            return success;
        }
    }

    public static String getMainDirectory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 14240, new Class[0], String.class);
        // Needs AppResources.appContext to be set.
        return proxyResult.isSupported ? (String)proxyResult.result : AppResources.getStringRes(StringResources.main_direct);
    }
}
