/*
 * Eagerly creates a shared instance in a static initializer when the class is first initialised;
 * the public field is not final and can be reassigned.
 */
package app.media3;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @deprecated 已经废弃的单例类
 */
@Deprecated
public final class LegacySingleton {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static LegacySingleton instance;

    static {
        instance = new LegacySingleton();
    }
}
