/*
 * Reads the display metrics from the given context's resources and joins the width and the height.
 */
package app.lego.util

import android.content.Context

object DeviceInfo {
    /** Screen size in pixels, "width*height". */
    fun resolution(context: Context): String {
        val metrics = context.resources.displayMetrics
        // For example, a display 1080 wide and 2340 high gives "1080*2340".
        return "${metrics.widthPixels}*${metrics.heightPixels}"
    }
}
