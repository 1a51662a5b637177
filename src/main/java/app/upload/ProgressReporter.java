/*
 * Turns upload progress into ON_PROGRESS messages on the uploader's main-thread handler.
 */
package app.upload;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProgressReporter implements ProgressListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Uploader.UploadHandler handler;

    public ProgressReporter(Uploader uploader, Uploader.UploadHandler handler) {
        this.handler = handler;
    }

    public void reportProgress(final long totalBytesWritten, final long totalBytesExpectedToWrite, final float percent) {
        if (PatchProxy.proxy(new Object[]{totalBytesWritten, totalBytesExpectedToWrite, percent}, this, changeQuickRedirect, false, 14157, new Class[]{Long.TYPE, Long.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Message successMg = Message.obtain();
        successMg.what = Uploader.UploadHandler.ON_PROGRESS;
        // The cast truncates, so a percent of 0.375 becomes 37; UploadHandler later reads it back
        // through String.valueOf and parseIntSafe.
        successMg.obj = ((int) (percent * 100));
        // This may be called from an OkHttp thread; the handler delivers the message on the main
        // looper.
        handler.sendMessage(successMg);
    }
}
