/*
 * Passes touches to the popup's gesture detector and consumes only those it accepts; null events
 * are ignored.
 */
package app.notice.popup

import android.view.MotionEvent
import android.view.View
import com.ralsavex.im.sdk.notice.TotalStationPopView

class PopupTouchListener(private val popup: TotalStationPopView) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return event != null && popup.gestureDetector.onTouchEvent(event)
    }
}
