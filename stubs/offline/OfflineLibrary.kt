// Stand-in for the offline-package library (com.ralsavex.module.zzwebresource, app.offline.*), the
// maker's own SDK that no registry serves: its init turns OfflinePackageManager on, and its pieces
// fetch the package list and zips from the backend (the stand-in server in tests), unpack them under
// the app's files and answer page URLs from the unpacked files.
package com.ralsavex.module.zzwebresource

import android.content.Context
import app.offline.OfflinePackageManager
import app.offline.config.OfflineConfig
import app.offline.config.OfflinePaths
import java.io.File

object ZZWebResource {
    /** Sets the package root and the init flag, takes [enabled] as the offline switch, and schedules the first update. */
    @JvmStatic
    fun init(context: Context, enabled: Boolean) {
        val manager = OfflinePackageManager.getInstance()
        manager.config = OfflineConfig(context.applicationContext, enabled)
        OfflinePaths.rootDir = File(context.filesDir, "zzwebresource").path
        manager.checking = enabled
        manager.updating = true
        OfflinePackageManager.scheduleRefresh()
    }
}
