/*
 * Returns 0 at once for a low-RAM device; otherwise total memory and core count pick the level,
 * e.g. 8 GB with 8 cores gives 2, 8 GB with 4 cores 1, 2 GB 0.
 */
package app.device

import android.app.ActivityManager
import android.content.Context

/**
 * Rates the device's performance: 0 low, 1 middle, 2 high, from its memory and processor count.
 */
object DeviceLevelResolver {
    private const val GB = 1024L * 1024 * 1024

    @JvmStatic
    fun resolveLevel(context: Context): Int {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (manager.isLowRamDevice) {
            return 0
        }
        val memory = ActivityManager.MemoryInfo().also { manager.getMemoryInfo(it) }.totalMem
        val cores = Runtime.getRuntime().availableProcessors()
        return when {
            memory >= 6 * GB && cores >= 8 -> 2
            memory >= 3 * GB -> 1
            else -> 0
        }
    }
}
