/*
 * Reads device state through the context from ServiceLocator's resource provider: the screen's
 * display metrics and whether the active network is Wi-Fi. Each method first hands the call to
 * PatchProxy. When the result's isSupported is true it returns that patched result; otherwise it
 * runs the local code.
 */
package app.media3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import app.service.ServiceLocator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Device  Info
 */
public class DeviceUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static DisplayMetrics getScreenMetrics() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14349, new Class[0],
                DisplayMetrics.class);
        if (result.isSupported) {
            return (DisplayMetrics) result.result;
        }
        return ServiceLocator.getResourceProvider().getContext().getResources().getDisplayMetrics();
    }

    /**
     * 是否是WIFI
     *
     * @return wifi true not false
     */
    public static boolean isWifi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14352, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ConnectivityManager cm = null;
        NetworkInfo info = null;
        // Lookup errors are swallowed, so any exception leaves info null and the method reports
        // false instead of throwing.
        try {
            cm = (ConnectivityManager) ServiceLocator.getResourceProvider().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
        }

        boolean isWifi = false;
        // A second patch hook sits between the lookup and the type check, so a patch can decide
        // from the NetworkInfo alone; it receives null when there is no active network.
        PatchProxyResult innerResult = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 14353,
                new Class[]{NetworkInfo.class}, boolean.class);
        if (innerResult.isSupported) {
            return (Boolean) innerResult.result;
        }
        // No active network (info null) gives false, and only TYPE_WIFI gives true, so mobile or
        // ethernet connections report false.
        if (null != info) {
            if (ConnectivityManager.TYPE_WIFI == info.getType()) {
                isWifi = true;
            }
        }

        return isWifi;
    }
}
