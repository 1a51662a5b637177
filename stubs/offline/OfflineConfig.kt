// Stand-in for the offline-package library's config (app.offline.config; no registry serves the
// library): the app context, the offline switch and the folder the packages are unpacked into.
package app.offline.config

import android.content.Context

class OfflineConfig(@JvmField val context: Context, @JvmField val enabled: Boolean)

object OfflinePaths {
    /** Set by the library's init: <files>/zzwebresource. */
    @JvmField
    var rootDir: String = ""
}
