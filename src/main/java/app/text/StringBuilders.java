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

    /** A builder that starts with text. */
    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }
}
