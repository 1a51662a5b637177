/*
 * Slides the tab row so that the given tab's center sits under the indicator line. It animates the
 * row by the gap between the two centers.
 */
package app.media.edit.ui

import android.view.View
import android.widget.TextView
import com.ralsavex.module.media.store.picker.business.MediaTabsFragment

class IndicatorAnimRunnable(
    private val fragment: MediaTabsFragment,
    private val indicatorLine: View,
    private val tab: TextView,
    private val indicatorContainer: View,
) : Runnable {
    override fun run() {
        val indicatorLineX = with(fragment) { indicatorLine.getLocationX() }
        val indicatorLineCenter: Int = indicatorLineX + indicatorLine.measuredWidth / 2
        val tabX = with(fragment) { tab.getLocationX() }
        val tabCenter: Int = tabX + tab.measuredWidth / 2
        // For example, a line center of 300 and a tab center of 180 give an offset of 120. The row
        // moves right by 120, which puts the tab center at 300.
        val offset = indicatorLineCenter - tabCenter

        indicatorContainer.animate()
            .translationXBy(offset.toFloat())
            .setDuration(200)
            .start()
    }
}
