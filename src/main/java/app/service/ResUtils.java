/*
 * Reaches strings, colours, dimensions, drawables, package info, cache folders and the current
 * activity. Each method reads the context afresh from AppContext.getContext() on every call. Many
 * methods are aliases that delegate to one another, such as getTopActivity to getActivity and
 * getColorById to getColor. The resource reads call the context directly, so they need it to be
 * non-null, while getApplicationContext returns null in that case.
 */
package app.service;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.File;

import app.AppContext;
import app.service.activity.ActivityCallbackRegistry;

/**
 * The application context, its resources, cache folders and the activity on top.
 */
public final class ResUtils {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    public static final ResUtils instance = new ResUtils();

    public Context getContext() {
        return AppContext.getContext();
    }

    public Context getApplicationContext() {
        Context context = getContext();
        return context == null ? null : context.getApplicationContext();
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public Activity getActivity() {
        // The activity comes from the registry's weak reference. It is null before any activity
        // has been created or resumed, after that activity is destroyed, or once it has been
        // collected.
        return ActivityCallbackRegistry.getInstance().currentActivity();
    }

    public Activity getTopActivity() {
        return getActivity();
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        // The formatArgs fill the resource string's format placeholders, as String.format does.
        return getContext().getString(resId, formatArgs);
    }

    public String getStringById(int resId) {
        return getString(resId);
    }

    public int getColor(int resId) {
        // ContextCompat supplies the colour on older API levels that lack Context.getColor.
        return ContextCompat.getColor(getContext(), resId);
    }

    public int getColorById(int resId) {
        return getColor(resId);
    }

    public float getDimension(int resId) {
        return getContext().getResources().getDimension(resId);
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /** The app's version name, "" when unknown. */
    public String getAppVersion() {
        try {
            Context context = getContext();
            // Flags 0 requests basic package info, which is enough for versionName.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The app's cache folder. */
    public File getDirectory() {
        return getContext().getCacheDir();
    }

    /** The external cache folder's path, or null when there is none. */
    public String externalDir() {
        File dir = getContext().getExternalCacheDir();
        // getExternalCacheDir can return null when shared storage is unavailable, so callers need
        // fallbackDir as an alternative.
        return dir == null ? null : dir.getAbsolutePath();
    }

    /** The internal cache folder's path, used when there is no external one. */
    public String fallbackDir() {
        return getContext().getCacheDir().getAbsolutePath();
    }
}
