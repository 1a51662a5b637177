package app.media.widget.finder

import com.ralsavex.uilib.zxing.QRCodeFinderView
import java.util.TimerTask

/**
 * Timer tick of the scanner page: redraws the viewfinder so its scan line moves.
 */
class FinderTimerTask(private val finderView: QRCodeFinderView) : TimerTask() {
    override fun run() {
        finderView.postInvalidate()
    }
}
