/*
 * Supplies Fresco's bitmap memory cache limits. The cache size in bytes comes from the device's
 * per-app memory class, and every count and entry limit is left at Integer.MAX_VALUE.
 */
package app.image.config

import android.app.ActivityManager
import android.content.Context
import com.facebook.common.internal.Supplier
import com.facebook.common.util.ByteConstants
import com.facebook.imagepipeline.cache.MemoryCacheParams
import kotlin.math.min

class MemoryCacheParamsSupplier(
    context: Context
) : Supplier<MemoryCacheParams> {
    private val activityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    private fun getMaxCacheSize(): Int {
        val maxMemory =
            min(activityManager.memoryClass * ByteConstants.MB, Integer.MAX_VALUE)
        // Tiers: below 32 MB gives 4 MB, below 64 MB gives 6 MB, and anything larger gives a
        // quarter. For example, a memoryClass of 48 gives 6 MB and 256 gives 64 MB.
        return if (maxMemory < 32 * ByteConstants.MB) {
            4 * ByteConstants.MB
        } else if (maxMemory < 64 * ByteConstants.MB) {
            6 * ByteConstants.MB
        } else {
            maxMemory / 4
        }
    }

    override fun get(): MemoryCacheParams {
        return MemoryCacheParams(
            getMaxCacheSize(),
            Integer.MAX_VALUE, Integer.MAX_VALUE,
            Integer.MAX_VALUE, Integer.MAX_VALUE
        )
    }
}
