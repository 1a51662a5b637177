// Stand-in for the offline-package library's helpers (app.offline.util, app.offline.common.util,
// app.offline.core.LogFacade; no registry serves the library): its worker threads, screen size,
// JSON reading and log facade.
package app.offline.util

import android.util.DisplayMetrics
import app.AppContext
import app.offline.OfflinePackageManager
import java.util.concurrent.Executors

object BatteryKey {
    private val serial = Executors.newSingleThreadExecutor { r -> Thread(r, "offline-serial").apply { isDaemon = true } }
    private val pool = Executors.newCachedThreadPool { r -> Thread(r, "offline-worker").apply { isDaemon = true } }

    /** Runs [task] on the library's own thread, one task after another. */
    @JvmStatic
    fun post(task: Runnable) = serial.execute(task)

    /** Runs [task] on a worker thread. */
    @JvmStatic
    fun submit(task: Runnable) = pool.execute(task)
}

object DisplayUtils {
    @JvmStatic
    fun getDisplayMetrics(): DisplayMetrics =
        (OfflinePackageManager.getInstance().config?.context ?: AppContext.getContext()).resources.displayMetrics
}
