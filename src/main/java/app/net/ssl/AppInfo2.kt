package app.net.ssl

import android.content.pm.PackageInfo
import app.service.ResUtils

/**
 * The app facts the patch query sends: the version name and the sk of the patch in use.
 */
object AppInfo2 {
    @JvmField
    var packageInfo: PackageInfo? = null

    /** The sk of the patch applied in this process; no patch runtime applies one here. */
    @JvmField
    var appliedPatchSk: String = ""

    @JvmStatic
    fun patchSk(): String = appliedPatchSk

    @JvmStatic
    fun appVersion(): String = ResUtils.instance.getAppVersion()
}
