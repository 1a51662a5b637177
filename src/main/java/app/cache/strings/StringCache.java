/*
 * Process-wide static String-to-String map, a plain HashMap with no locking here.
 */
package app.cache.strings;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

/**
 * 说明：内部静态缓存
 */
public class StringCache {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final HashMap<String, String> cache = new HashMap<>();
}
