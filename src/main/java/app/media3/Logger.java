/*
 * Hands a prefix and message to PatchProxy twice: first for this class's own hook, then with the
 * shared LogWriters.writer as the target and LogWriter's redirect field.
 */
package app.media3;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.log.LogWriter;
import app.log.LogWriters;

public final class Logger {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void log(@NonNull String prefix, String massage) {
        if (PatchProxy.proxy(new Object[]{prefix, massage}, (Object)null, changeQuickRedirect, true, 14177, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // patch hook of the writer's log method
            LogWriter writer = LogWriters.writer;
            // The proxy result is discarded and nothing else is written here; any Throwable from
            // this step is swallowed, so it never reaches the caller.
            boolean isSupported = PatchProxy.proxy(new Object[]{prefix, massage}, writer, LogWriter.changeQuickRedirect, false, 5737, new Class[]{String.class, String.class}, Void.TYPE).isSupported;
        } catch (Throwable ignored) {
            ;
        }

    }
}
