package app.util.log;

import app.log.Logger;

/** Tagged log lines of the IM SDK, written through the app's Logger. */
public final class LogHelper {
    private LogHelper() {
    }

    public static void log(String tag, String msg) {
        Logger.log(tag + " " + msg);
    }
}
