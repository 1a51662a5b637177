/*
 * Holds one mutable static default value, initialised to -1, next to the patch redirect field.
 */
package app.media3;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @deprecated 已经废弃的常量类
 */
@Deprecated
public class LegacyConstants {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 默认值
     */
    public static int defaultValue = -1;
}
