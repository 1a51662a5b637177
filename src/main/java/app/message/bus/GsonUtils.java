package app.message.bus;

import com.google.gson.Gson;

/** JSON text of an object, for the IM SDK's logs and error details. */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object value) {
        try {
            return GSON.toJson(value);
        } catch (Throwable t) {
            return String.valueOf(value);
        }
    }
}
