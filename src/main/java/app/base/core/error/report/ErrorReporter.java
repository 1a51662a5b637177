package app.base.core.error.report;

import android.util.Log;

/**
 * Reports caught errors to the log.
 */
public class ErrorReporter {
    public static ErrorReporter instance = new ErrorReporter();

    public void logError(String message, Throwable e) {
        Log.e("ErrorReporter", message, e);
    }
}
