package app.smallestwidth.display

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager
import androidx.annotation.RequiresApi
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * A provider for fetching the screen size.
 * It acts as a Facade for providing screen dimensions.
 */
object WindowSizeProvider {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect?=null

    // Select the correct provider strategy based on the Android version.
    @JvmField
    val sizeProvider: LegacySizeProvider =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Chosen once when the object loads. The field has the base type, so callers use
            // getScreenSize either way.
            ModernSizeProvider()
        } else {
            LegacySizeProvider()
        }

    /**
     * Returns the [Size] of the screen.
     * @param context The context to get system services.
     * @return A [Size] object with width and height in pixels.
     */
    fun getSize(context: Context): Size {
        val patchExecResult = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 5384, arrayOf(Context::class.java), Size::class.java)
        if(patchExecResult.isSupported){
            return patchExecResult.result as Size
        }
        // Unless patched, the chosen strategy decides whether the whole display or the current
        // window is measured.
        return sizeProvider.getScreenSize(context)
    }

    /**
     * Base class for providing screen size.
     */
    open class LegacySizeProvider {
        companion object{
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect?=null
        }

        open fun getScreenSize(context: Context): Size {
            val patchExecResult = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 5385, arrayOf(Context::class.java), Size::class.java)
            if(patchExecResult.isSupported){
                return patchExecResult.result as Size
            }
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val displayMetrics: DisplayMetrics
            if (display != null) {
                displayMetrics = DisplayMetrics()
                // getRealMetrics reports the full display, including areas used by system bars,
                // not just the space left to the app.
                display.getRealMetrics(displayMetrics)
            } else {
                // Fallback when no default display is available.
                displayMetrics = Resources.getSystem().displayMetrics
            }
            return Size(displayMetrics.widthPixels, displayMetrics.heightPixels)
        }
    }

    /**
     * Implementation for Android 11+ (API 30+) using the new WindowMetrics API.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    class ModernSizeProvider : LegacySizeProvider() {
        companion object{
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        override fun getScreenSize(context: Context): Size {
            val patchExecResult = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 5386, arrayOf(Context::class.java), Size::class.java)
            if(patchExecResult.isSupported){
                return patchExecResult.result as Size
            }
            // currentWindowMetrics reports this window's bounds, so in multi-window mode the
            // result is the app window and can be smaller than the legacy path's full-display
            // size.
            val wm = context.getSystemService(WindowManager::class.java)
            val metrics = wm!!.currentWindowMetrics
            val bounds = metrics.bounds
            return Size(bounds.width(), bounds.height())
        }
    }
}
