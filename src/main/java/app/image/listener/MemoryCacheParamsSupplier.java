/*
 * Supplies the in-memory cache limits as a t, sizing the byte limit from the device's per-app
 * memory class and setting every other limit to Integer.MAX_VALUE. Each get() builds a fresh
 * object, and two Robust patch slots are checked first, so a patch can replace either the returned
 * object or the limits.
 */
package app.image.listener;

import android.app.ActivityManager;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import g.g.j.d.t;

/**
 * 内存缓存参数
 */
public class MemoryCacheParamsSupplier implements g.g.d.d.k_2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ActivityManager activityManager;

    public MemoryCacheParamsSupplier(Context ctx) {
        this.activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public Object get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15580, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        PatchProxyResult paramsResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15578, new Class[0], t.class);
        if (paramsResult.isSupported) {
            return (t) paramsResult.result;
        }
        // The same MAX_CACHEABLE_ENTRY_SIZE value fills both of the last two arguments.
        return new t(MAX_MEMORY_CACHE_SIZE(), MAX_CACHE_ENTRIES(), MAX_REMOVED_CACHE_ENTRIES(),
                MAX_CACHEABLE_ENTRY_SIZE(), MAX_CACHEABLE_ENTRY_SIZE());
    }

    /**
     * 取不同内存的图片缓存大小
     */
    private int MAX_MEMORY_CACHE_SIZE() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15579, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // getMemoryClass is in megabytes, so it is scaled to bytes. A class of 24 gives
            // 25165824, under 32 MiB, so 4194304; 48 gives 50331648, under 64 MiB, so 6291456; 256
            // gives 268435456, so a quarter of it, 67108864.
            int MAX_MEMORY = Math.min(activityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);
            final int MAX_HEAP_SIZE = MAX_MEMORY;
            if (MAX_HEAP_SIZE < 1024 * 32 * 1024) {
                return 4096 * 1024;
            } else if (MAX_HEAP_SIZE < 1024 * 64 * 1024) {
                return 6144 * 1024;
            } else {
                return MAX_HEAP_SIZE / 4;
            }
        }
    }

    private final int MAX_CACHEABLE_ENTRY_SIZE() {
        return Integer.MAX_VALUE;
    }

    /**
     * 设置加入到缓存中的图片最大数量
     */
    private final int MAX_CACHE_ENTRIES() {
        return Integer.MAX_VALUE;
    }

    /**
     * 设置要从缓存中移除的图片最大数量
     */
    private final int MAX_REMOVED_CACHE_ENTRIES() {
        return Integer.MAX_VALUE;
    }
}
