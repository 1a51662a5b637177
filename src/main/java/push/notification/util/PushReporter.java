/*
 * Forwards push events to the analytics reporter under page type "push", using the app-wide
 * context. The token-loss and exception variants pass straight through, and errors send the full
 * stack trace as a parameter.
 */
package push.notification.util;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import app.analytics.AnalyticsReporter;
import app.module.base.push.core.ImageLoader;
import app.AppContext;

/** The push SDK's event logs (page type "push") and error reports. */
public final class PushReporter {
    public static ImageLoader logger;

    private PushReporter() {
    }

    public static void reportEvent(String action, String... params) {
        AnalyticsReporter.report(AppContext.getContext(), "push", action, params);
    }

    public static void reportTokenLoss(String action, String... params) {
        reportEvent(action, params);
    }

    public static void reportMap(String action, Map<String, String> params) {
        // The params are copied into a LinkedHashMap, which keeps their iteration order.
        AnalyticsReporter.report(AppContext.getContext(), "push", action, new LinkedHashMap<>(params));
    }

    public static void reportError(String where, Exception e) {
        reportEvent("error", "where", where, "exception", Log.getStackTraceString(e));
    }

    public static void reportException(String where, Exception e) {
        reportError(where, e);
    }
}
