/*
 * Parses JSON with one Gson instance, turning empty input or a parse error into null. A background
 * variant parses on a new thread and delivers the result on the main thread. The rest of the class
 * checks text for blank or empty values: isBlank always trims, isBlankOr and isNullOrEmptyOr trim
 * only when asked, and allBlank applies isBlank to each argument.
 */
package app.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

import app.contract.Callback;
import app.contract.JsonHelper;

public final class JsonHelperImpl implements JsonHelper {

    /**
     * One Gson instance is reused by every parse.
     */
    private final Gson gson = new Gson();

    @Override
    public <T> T fromJson(String json, Type type) {
        // Null or "" returns null without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Reads the reader's next value as the given type; null when it does not fit. */
    @Override
    public <T> T readJson(JsonReader reader, Type type) {
        if (reader == null) {
            return null;
        }
        try {
            return gson.fromJson(reader, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Parses on a worker thread and hands the result to the callback on the main thread. */
    @Override
    public <T> void fromJsonAsync(String json, Type type, Callback<T> callback) {
        // Each call starts a new thread named json-parse. Nothing pools, limits or cancels these
        // threads.
        new Thread(() -> {
            // A failed parse passes null to the callback, exactly like empty input.
            T result = fromJson(json, type);
            if (callback != null) {
                // The result is posted to the main looper, so the callback runs on the main
                // thread. Without a callback, the parse still runs and its result is dropped.
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
            }
        }, "json-parse").start();
    }

    @Override
    public boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    /** Null counts as blank; otherwise trimmed only when trim is set. */
    @Override
    public boolean isBlankOr(CharSequence s, boolean trim) {
        // Example: " " with trim false is not blank, but with trim true it is.
        return s == null || (trim ? s.toString().trim() : s.toString()).isEmpty();
    }

    @Override
    public boolean isNullOrEmptyOr(@Nullable String s, boolean trim) {
        return s == null || (trim ? s.trim() : s).isEmpty();
    }

    @Override
    public boolean allBlank(CharSequence... strings) {
        // A null array counts as all blank, and so does an empty one, because the loop never finds
        // a non-blank item.
        if (strings == null) {
            return true;
        }
        for (CharSequence s : strings) {
            if (!isBlank(s)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equalsIgnoreNull(@Nullable String str1, @Nullable String str2) {
        // Null is treated as "", so null and "" are equal, but null and " " are not.
        return (str1 == null ? "" : str1).equals(str2 == null ? "" : str2);
    }
}
