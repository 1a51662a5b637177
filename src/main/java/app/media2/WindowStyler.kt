package app.media2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Window styling of the picker pages: content drawn under a transparent status bar, and the
 * status bar's height for the padding that keeps the content below it.
 */
object WindowStyler {

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun statusBarHeight(activity: Activity): Int = getStatusBarHeight(activity)

    /** Transparent status bar with the content laid out under it. */
    @JvmStatic
    fun applyWindowStyle(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    @JvmStatic
    fun applyWindow(window: Window) = applyWindowStyle(window)

    /** As [applyWindowStyle], and the bars hide until swiped in. */
    @JvmStatic
    fun applyImmersive(window: Window) {
        applyWindowStyle(window)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }
}
