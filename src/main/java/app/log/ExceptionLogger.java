/*
 * Singleton error listener. Every ApiException has its stack trace printed, and all but code 2004
 * are also written to the Android error log under the tag TAG.
 */
package app.log;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.request.error.ApiException;
import app.request.listener.ErrorListener;

public final class ExceptionLogger implements ErrorListener {
    public static final ExceptionLogger instance = new ExceptionLogger();

    @Override
    public final void onError(ApiException exception) {
        ChangeQuickRedirect changeQuickRedirect = ErrorReporter.changeQuickRedirect;
        // The patch check borrows ErrorReporter's redirect as a static-style call, so a patch
        // there replaces this whole body.
        if (!PatchProxy.proxy(new Object[]{exception}, null, ErrorReporter.changeQuickRedirect, true, 5697,
                new Class[]{ApiException.class}, void.class).isSupported) {
            exception.printStackTrace();
            // Code 2004 is only printed, not logged
            if (exception.code != 2004) {
                Log.e("TAG", "发生异常:" + exception);
            }
        }
    }
}
