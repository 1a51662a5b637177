/*
 * Static wrappers, one per Android log level. Each passes the tag unchanged and the message
 * through String.valueOf; the private constructor stops instances from being made.
 */
package face.verify.sdk.core.log.util;

import android.util.Log;

/**
 * Tagged log lines of the face-verification screens, written to the Android log.
 */
public final class Log2 {

    private Log2() {
    }

    public static void verbose(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
