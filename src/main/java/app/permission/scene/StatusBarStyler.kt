/*
 * Lays a window out edge to edge under a translucent dark status bar.
 */
package app.permission.scene

import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

object StatusBarStyler {

    /**
     * A null receiver is allowed; each step is then skipped.
     */
    fun Window?.applyStatusBarStyle() {
        this?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        this?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        this?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this?.statusBarColor = Color.argb(0x64, 0x00, 0x00, 0x00)
    }
}
