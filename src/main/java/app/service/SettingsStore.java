/*
 * Wraps one named SharedPreferences file, private to the app, with typed reads and writes. Every
 * call fetches the preferences again through AppContext.getContext(). A store can therefore be
 * created before a context exists, but its methods need one.
 */
package app.service;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContext;

/**
 * A named key/value store kept in the app's preferences.
 */
public final class SettingsStore {

    /**
     * The name is the preferences file name, so stores built with the same name share the same
     * data.
     */
    private final String name;

    public SettingsStore(String name) {
        this.name = name;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background. A read right after
        // sees the new value, but no write failure is reported.
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        // Returns defValue only when the key is missing. A key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
