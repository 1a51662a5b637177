package app.text;

/**
 * String building helpers used by the picture screens.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    /** Appends each part to builder and returns the whole text. */
    public static String concat(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The label followed by the exception's class name, e.g. "Normal Exception = java.io.IOException: ". */
    public static String exceptionPrefix(Throwable e, String label) {
        return label + e.getClass().getName() + ": ";
    }

    /** The prefix followed by the exception's stack trace. */
    public static String exceptionText(Throwable e, String prefix) {
        return prefix + android.util.Log.getStackTraceString(e);
    }

    /** A builder that starts with text. */
    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }
}
