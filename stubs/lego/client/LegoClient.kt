// Stand-in for the maker's log/config client SDK (lego.client), which no registry serves: only the
// app version that web pages are told, read from the installed package.
package lego.client

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

object LegoClient {
    /** The app's version code as text, or "" when the package cannot be read. */
    @JvmStatic
    fun getAPPVersionCodeForWeb(context: Context): String = try {
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toString()
    } catch (e: Exception) {
        ""
    }
}
