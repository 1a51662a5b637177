/*
 * When run, slides the popup out, but only if it is currently visible.
 */
package app.notice.popup

import android.view.View
import com.ralsavex.im.sdk.notice.TotalStationPopView

class DismissIfVisibleTask(private val popup: TotalStationPopView) : Runnable {
    override fun run() {
        if (popup.getVisibility() == View.VISIBLE) {
            popup.slideOut()
        }
    }
}
