package app.core.lib.update.utils

import android.content.Context
import android.content.pm.PackageInfo
import com.meituan.robust.ChangeQuickRedirect

object PackageUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /** The app's package info, null when it cannot be read. */
    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo? = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: Exception) {
        null
    }
}
