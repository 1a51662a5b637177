/*
 * Calls the systemShake bridge method the way a page would, through PageRecorder, then reads the
 * vibrator shadow and the recorded callback code. A numeric time starts a vibration and answers
 * code 0; a time that is not a number answers -1.
 */
package app.shake

import android.content.Context
import android.os.Vibrator
import app.kraken.bridge.PageRecorder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SystemShakeBridgeTest {

    @Test
    fun pageShakesTheDeviceAndANonNumberIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        val page = PageRecorder(app)
        val bridge = page.bridge()

        // time arrives as a string and has to parse as a number.
        page.call(bridge, "v1", "systemShake", """{"callback":"cb","time":"300"}""")
        val vibrator = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        assertTrue(vibrator.isVibrating)
        // The third item of the last recorded call holds the result sent back to the page.
        assertEquals("0", page.calls.last().third!!.code)

        page.call(bridge, "v1", "systemShake", """{"callback":"cb","time":"soon"}""")
        assertEquals("-1", page.calls.last().third!!.code)
    }
}
