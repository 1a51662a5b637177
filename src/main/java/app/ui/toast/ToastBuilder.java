package app.ui.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.AppContext;

/**
 * Builds a toast with a text and a {@link ToastStyle}; {@link #show()} shows it on the main
 * thread. Error-like styles stay longer on screen. Without a context, or with an empty text,
 * nothing is shown.
 */
public final class ToastBuilder {

    private static Toast current;

    private final Context context;
    private final CharSequence text;
    private final ToastStyle style;

    /** How long the toast shows, in ms; 0 lets the style decide. */
    private final int durationMs;

    private ToastBuilder(Context context, CharSequence text, ToastStyle style) {
        this(context, text, style, 0);
    }

    ToastBuilder(Context context, CharSequence text, ToastStyle style, int durationMs) {
        this.context = context != null ? context : AppContext.getContext();
        this.text = text;
        this.style = style == null ? ToastStyle.DEFAULT : style;
        this.durationMs = durationMs;
    }

    public static ToastBuilder makeToast(CharSequence text, ToastStyle style) {
        return new ToastBuilder(null, text, style);
    }

    public static ToastBuilder make(CharSequence text, ToastStyle style) {
        return new ToastBuilder(null, text, style);
    }

    public static ToastBuilder make(Context context, CharSequence text, ToastStyle style) {
        return new ToastBuilder(context, text, style);
    }

    public static ToastBuilder makeText(CharSequence text, ToastStyle style) {
        return new ToastBuilder(null, text, style);
    }

    public static ToastBuilder create(CharSequence text, ToastStyle style) {
        return new ToastBuilder(null, text, style);
    }

    public static ToastBuilder create(Context context, CharSequence text, ToastStyle style) {
        return new ToastBuilder(context, text, style);
    }

    public static void show(Context context, CharSequence text, ToastStyle style) {
        new ToastBuilder(context, text, style).show();
    }

    public ToastStyle getStyle() {
        return style;
    }

    public CharSequence getText() {
        return text;
    }

    int duration() {
        if (durationMs > 0) {
            return durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        }
        switch (style) {
            case ERROR:
            case FAIL:
            case FAILURE:
            case NETWORK:
            case ALERT:
            case WARNING:
                return Toast.LENGTH_LONG;
            default:
                return Toast.LENGTH_SHORT;
        }
    }

    /** Shows the toast on the main thread, replacing the one shown before. */
    public void show() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow();
        } else {
            new Handler(Looper.getMainLooper()).post(this::showNow);
        }
    }

    /** Shows the toast at once; call on the main thread. */
    public void showNow() {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(context.getApplicationContext(), text, duration());
        current.show();
    }
}
