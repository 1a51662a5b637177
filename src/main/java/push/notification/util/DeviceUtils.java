package push.notification.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.device.id.WebPrerenderBridge;

/**
 * The push SDK's device facts and its preferences file. The channel latch counts the eight vendor
 * channels down as each is registered or skipped; the token upload waits on it.
 */
public class DeviceUtils {
    public static int channelType = 0;
    public static CountDownLatch channelLatch = new CountDownLatch(8);

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("zz_push", Context.MODE_PRIVATE);
    }

    public static String getDeviceId(Context context) {
        return WebPrerenderBridge.listener.getUniqueId();
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static String getPref(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static String getOsName() {
        return "android";
    }

    /** The value without spaces, "" for null. */
    public static String sanitize(String value) {
        return value == null ? "" : value.replace(" ", "");
    }

    /** The channel request's device fields. */
    public Map<String, String> buildParams(Context context, String deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId == null ? "" : deviceId);
        params.put("osName", getOsName());
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("brand", sanitize(Build.BRAND));
        params.put("model", sanitize(Build.MODEL));
        params.put("packageName", context.getPackageName());
        return params;
    }
}
