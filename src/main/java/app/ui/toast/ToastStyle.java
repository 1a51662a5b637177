package app.ui.toast;

/**
 * How a toast looks: plain, or marked as an alert, an error or a network failure.
 * {@link #code} is the number callers of {@link ToastMaker} pass.
 */
public enum ToastStyle {
    DEFAULT(0),
    NORMAL(1),
    INFO(2),
    NETWORK(3),
    ERROR(4),
    FAILURE(5),
    ALERT(6),
    WARNING(7),
    PROMPT(8);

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
