package app.message.bus;

/** Number helpers of the IM SDK: lenient parsing and null-safe unboxing (0 where there is no value). */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static int parseInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(String text) {
        try {
            return text == null ? 0L : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static long unboxLong(Long value) {
        return value == null ? 0L : value;
    }

    /** A message id as compared: an unset id counts as 0. */
    public static long normalizeMsgId(Long msgId) {
        return unboxLong(msgId);
    }
}
