/*
 * Converts dp values to whole pixels using the system display density, through one shared
 * instance; each other method forwards to dp2px.
 */
package app.service;

import android.content.res.Resources;

/**
 * dp to pixels on this screen, rounded.
 */
public final class DensityUtil {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    public static final DensityUtil instance = new DensityUtil();

    public int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public int dpToPx(float dp) {
        return dp2px(dp);
    }

    public int toPx(float dp) {
        return dp2px(dp);
    }

    public int convert(float dp) {
        return dp2px(dp);
    }

    public int dipToPixel(float dp) {
        return dp2px(dp);
    }

    public int dip2Dimension(float dp) {
        return dp2px(dp);
    }
}
