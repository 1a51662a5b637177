package app.picker.util;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Bitmap steps of the capture screens (bounds, scaling, saving); their code runs inline at the
 * call sites, which patch them through this class.
 */
public final class BitmapUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BitmapUtils() {
    }
}
