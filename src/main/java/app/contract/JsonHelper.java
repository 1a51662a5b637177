package app.contract;

import androidx.annotation.Nullable;

import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * Takes java.lang.reflect.Type rather than Class, so generic types such as List<String> can be
 * described. Bound in ServiceRegistry.
 */
@Deprecated
public interface JsonHelper {
    <T> T fromJson(String json, Type type);
    <T> T readJson(JsonReader reader, Type type);
    <T> void fromJsonAsync(String json, Type type, Callback<T> callback);
    boolean isBlank(CharSequence s);
    boolean isBlankOr(CharSequence s, boolean defaultValue);
    boolean isNullOrEmptyOr(@Nullable String s, boolean defaultValue);
    boolean allBlank(CharSequence... strings);
    /**
     * Either argument may be null.
     */
    boolean equalsIgnoreNull(@Nullable String str1, @Nullable String str2);

    /** Null or "" (callers' short form of {@link #isNullOrEmptyOr}). */
    default boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Null or empty; with trim, blanks around the text are ignored. */
    default boolean isEmpty(CharSequence s, boolean trim) {
        return s == null || (trim ? s.toString().trim() : s.toString()).isEmpty();
    }

    /** An ID-card shot is the default type: no type given means an ID card. */
    default boolean isIdCardType(String type) {
        return isEmpty(type);
    }
}
