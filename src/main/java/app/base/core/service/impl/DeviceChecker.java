package app.base.core.service.impl;

import android.view.View;
import android.view.Window;

/**
 * Light (dark-icon) status bar mode of a window.
 */
public class DeviceChecker {
    public boolean setStatusBarLightMode(Window window, boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        return true;
    }

    public boolean hasStatusBarLightMode(Window window) {
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    public void applyStatusBarLightMode(Window window) {
        setStatusBarLightMode(window, true);
    }
}
