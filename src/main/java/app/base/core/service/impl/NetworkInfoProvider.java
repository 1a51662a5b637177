package app.base.core.service.impl;

import android.content.res.Resources;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Screen facts: the navigation bar height.
 */
public class NetworkInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int getNavigationBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
