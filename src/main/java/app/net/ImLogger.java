/*
 * Formats an event into one line and writes it at info level under a single tag. The four public
 * methods differ only in the kind word that starts the line.
 */
package app.net;

import android.util.Log;

/**
 * IM event log: a module, an action and key/value pairs, written as one line to the Android log.
 */
public final class ImLogger {

    private static final String TAG = "ImLogger";

    private ImLogger() {
    }

    /**
     * Params are read as key,value pairs; for example, line("log", "socket", "connectFail",
     * "host", "h", "port", "80") gives "log socket/connectFail host=h port=80". An odd trailing
     * key is written without '='.
     */
    static String line(String kind, String module, String action, String... params) {
        StringBuilder sb = new StringBuilder(kind).append(' ').append(module).append('/').append(action);
        if (params != null) {
            for (int i = 0; i < params.length; i += 2) {
                sb.append(' ').append(params[i]);
                if (i + 1 < params.length) {
                    sb.append('=').append(params[i + 1]);
                }
            }
        }
        return sb.toString();
    }

    public static void log(String module, String action, String... params) {
        Log.i(TAG, line("log", module, action, params));
    }

    public static void event(String module, String action, String... params) {
        Log.i(TAG, line("event", module, action, params));
    }

    public static void trace(String module, String action, String... params) {
        Log.i(TAG, line("trace", module, action, params));
    }

    public static void track(String module, String action, String... params) {
        Log.i(TAG, line("track", module, action, params));
    }
}
