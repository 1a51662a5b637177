package app.decode

import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import com.google.zxing.Result as ScanResult

/**
 * What the scanner's camera and decode pipeline (app.scanner) asks of the page that hosts it.
 */
interface ScanActions {
    /** Redraws the viewfinder. */
    fun refreshView()

    fun launchIntent(intent: Intent?)

    /** False while an album image is being decoded: preview frames are then skipped. */
    fun isDecodeEnabled(): Boolean

    /** The scan window on the screen of size [point]. */
    fun getFramingRectFor(point: Point?): Rect?

    /** A code read from a preview frame. */
    fun onScanSuccess(scanResult: ScanResult?)

    /** The result of an album image, null when it holds no code. */
    fun onScanResult(result: ScanResult?)

    fun getActivity(): FragmentActivity

    /** The page's decode handler, which the decode thread posts its results to; null once released. */
    fun getHandler(): Handler?
}
