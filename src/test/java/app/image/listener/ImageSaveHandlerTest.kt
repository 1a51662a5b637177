/*
 * Sends ImageSaveHandler messages on the main looper and checks the toast and the media scanner
 * for each one. what 0 gives a success toast with the path and scans the file. what 1 gives a
 * different toast that also names the path. what 2 gives a failure toast without a path.
 */
package app.image.listener

import android.os.Looper
import android.os.Message
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ImageSaveHandlerTest {

    private fun send(handler: ImageSaveHandler, what: Int, path: String) {
        handler.sendMessage(Message.obtain(handler, what, path))
        // idle runs the queued message right away, so the assertions after it see its toast.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun toastsTheOutcomeAndScansOnlyNewlySavedFiles() {
        val handler = ImageSaveHandler(Looper.getMainLooper())
        send(handler, 0, "/sdcard/DCIM/a.jpg")
        assertEquals("图片保存成功：/sdcard/DCIM/a.jpg", ShadowToast.getTextOfLatestToast())
        assertEquals(setOf("/sdcard/DCIM/a.jpg"), ShadowMediaScannerConnection.getSavedPaths())

        send(handler, 1, "/sdcard/DCIM/a.jpg")
        assertEquals("图片已保存至/sdcard/DCIM/a.jpg", ShadowToast.getTextOfLatestToast())
        send(handler, 2, "/sdcard/DCIM/b.jpg")
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast())
        // Three messages were sent but only one path was scanned, so codes 1 and 2 never scan.
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size)
    }
}
