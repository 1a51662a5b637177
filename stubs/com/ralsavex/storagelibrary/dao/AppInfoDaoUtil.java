// Stands in for the maker's storage library (com.ralsavex.storagelibrary): the app-info table, kept
// in the app's preferences file "storagelibrary_app_info" (one entry a key).
package com.ralsavex.storagelibrary.dao;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContext;

public class AppInfoDaoUtil {
    private static final AppInfoDaoUtil INSTANCE = new AppInfoDaoUtil();

    public static AppInfoDaoUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences table() {
        return AppContext.getContext().getSharedPreferences("storagelibrary_app_info", Context.MODE_PRIVATE);
    }

    /** The row of this key, or null when there is none. */
    public AppInfo queryUnique(String key) {
        String value = table().getString(key, null);
        return value == null ? null : new AppInfo(key, value);
    }

    public void insertOrReplace(AppInfo info) {
        table().edit().putString(info.getKey(), info.getValue()).commit();
    }
}
