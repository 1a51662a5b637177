/*
 * Reads the screen size, system bar sizes and state, network type and device maker through one
 * shared instance, and changes status bar flags on a given window. Sizes come from the system
 * Resources, so they describe the display rather than any app window, and bar heights are the
 * platform's declared dimensions. The window methods do nothing, or answer false, when given a
 * null window. Several methods only forward to another under a second name.
 */
package app.service;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.AppContext;

/**
 * Screen, system bars, network type and maker of this device.
 */
public final class DeviceUtil {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    public static final DeviceUtil instance = new DeviceUtil();

    public int getScreenWidth() {
        // Read from the system Resources rather than an activity's, so a split or resized app
        // window is not reflected here.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getDisplayWidth() {
        return getScreenWidth();
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private static int systemDimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform declares no dimension of that name, and that
        // case is reported as a height of 0 rather than an error.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public int getNavigationBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    public int navigationBarHeight() {
        return getNavigationBarHeight();
    }

    /** Whether the activity draws under a translucent status bar. */
    public boolean isTranslucentStatusBar(Activity activity) {
        // A missing activity or window counts as not translucent instead of throwing.
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        int flags = activity.getWindow().getAttributes().flags;
        // Either the window flag or the layout-fullscreen visibility flag counts, since both let
        // content draw beneath the status bar.
        return (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                || (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    public boolean isImmersive(Activity activity) {
        return isTranslucentStatusBar(activity);
    }

    /** Dark status bar icons (light mode) on or off. */
    public void setStatusBarLightMode(Window window, boolean light) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int vis = decor.getSystemUiVisibility();
        // Only the light status bar bit changes; any other visibility flags already set on the
        // decor view are kept.
        vis = light ? vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(vis);
    }

    public boolean hasStatusBarLightMode(Window window) {
        return window != null
                && (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    public void applyStatusBarLightMode(Window window) {
        setStatusBarLightMode(window, true);
    }

    public boolean isStatusBarHidden(Window window) {
        return window != null && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public void setStatusBarHidden(Window window, boolean hidden) {
        if (window == null) {
            return;
        }
        // Uses the window's fullscreen flag, the same flag that isStatusBarHidden reads, so the
        // two stay consistent.
        if (hidden) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Gives the window back its usual state: screen may turn off, status bar shown. */
    public void release(Window window) {
        if (window == null) {
            return;
        }
        // Keep-screen-on is cleared together with showing the status bar again, undoing both for a
        // window that was playing fullscreen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setStatusBarHidden(window, false);
    }

    /** "wifi", "mobile", "none", or the type name of another network. */
    @SuppressWarnings("deprecation")
    public String getNetworkType() {
        Context context = AppContext.getContext();
        // Without an application context, no connectivity service can be reached, so the answer is
        // none.
        if (context == null) {
            return "none";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No active network and an active network that is not yet connected both count as
            // none.
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
            // Any other network type is reported by its platform type name in lower case.
            return info.getTypeName().toLowerCase();
        } catch (SecurityException e) {
            // Reading network state without the needed permission throws SecurityException, which
            // is answered as none.
            return "none";
        }
    }

    public String manufacturer() {
        // Replaces a missing maker with an empty string, so callers get a non-null value.
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }
}
