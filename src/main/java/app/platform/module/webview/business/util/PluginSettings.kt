package app.platform.module.webview.business.util

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.view.View

/**
 * Status bar settings offered to pages.
 */
object PluginSettings {

    /** Height of the system status bar in pixels, 0 when the system names none. */
    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** Light status bars (dark icons) exist from Android 6. */
    fun isStatusBarDarkModeSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /** Sets the status bar colour and whether its icons are dark. */
    @Suppress("DEPRECATION")
    fun setStatusBarDarkMode(activity: Activity?, color: Int, dark: Boolean) {
        val window = activity?.window ?: return
        window.statusBarColor = color
        val decor = window.decorView
        decor.systemUiVisibility = if (dark) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
