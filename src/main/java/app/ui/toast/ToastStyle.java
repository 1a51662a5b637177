package app.ui.toast;

/**
 * How a toast looks: plain, or marked as an alert, an error or a network failure.
 * {@link #code} is the number callers of {@link ToastMaker} pass.
 */
public enum ToastStyle {
    SUCCESS(1),
    ERROR(2),
    DEFAULT(3),
    TIP(4),
    WARNING(5),
    LOADING(6),
    NORMAL(7),
    INFO(8),
    PROMPT(9),
    ALERT(10),
    FAILURE(11),
    FAIL(12),
    NETWORK(13);

    public final int code;

    ToastStyle(int code) {
        this.code = code;
    }

    public static ToastStyle fromCode(int code) {
        for (ToastStyle style : values()) {
            if (style.code == code) {
                return style;
            }
        }
        return DEFAULT;
    }
}
