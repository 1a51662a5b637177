package app.ui.toast;

import android.content.Context;

/**
 * Toasts whose style is given by its number ({@link ToastStyle#code}).
 */
public final class ToastMaker {

    private ToastMaker() {
    }

    public static ToastBuilder make(Context context, CharSequence text, int styleCode) {
        return ToastBuilder.make(context, text, ToastStyle.fromCode(styleCode));
    }

    /** A toast shown for about durationMs milliseconds. */
    public static ToastBuilder make(Context context, CharSequence text, int durationMs, int styleCode) {
        return new ToastBuilder(context, text, ToastStyle.fromCode(styleCode), durationMs);
    }
}
