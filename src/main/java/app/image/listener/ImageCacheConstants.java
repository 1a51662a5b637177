/*
 * Static holder for a maximum count, a scale factor and a patch slot.
 */
package app.image.listener;

import com.meituan.robust.ChangeQuickRedirect;

public class ImageCacheConstants {
    public static int maxCount;
    public static float scaleFactor;
    public static ChangeQuickRedirect changeQuickRedirect;
}
