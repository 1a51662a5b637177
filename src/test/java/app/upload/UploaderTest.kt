/*
 * Runs Uploader against StandInServer and checks its callback sequence: onStart, then progress,
 * then onSuccess with the stored address. onFailed comes instead when the host is unreachable or
 * the reply carries no picture. Events records repeated progress calls as one entry, so the
 * expected list stays the same however many chunks are reported. await idles the main looper, so
 * callbacks posted there run, until a final callback arrives or 10 s pass.
 */
package app.upload

import android.os.Looper
import app.network.NetworkManager
import app.network.init.NetworkInitConfig
import com.ralsavex.takephoto.selectPic.vo.SecurityUploadVo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UploaderTest {

    private class Events : Uploader.UploadCallback {
        val seen = mutableListOf<String>()
        var vo: SecurityUploadVo? = null
        var done = false
        override fun onStart() { seen += "start" }
        override fun onProgress(progress: Int) { if (seen.lastOrNull() != "progress") seen += "progress" }
        override fun onFailed() { seen += "failed"; done = true }
        override fun onSuccess(data: SecurityUploadVo) { seen += "success"; vo = data; done = true }
    }

    private fun await(e: Events) {
        val end = System.currentTimeMillis() + 10_000
        while (!e.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** A picture goes up as a multipart POST with progress; the server's stored address comes back; a dead server gives onFailed. */
    @Test
    fun uploadsPictureAndReportsFailure() {
        NetworkManager.init(NetworkInitConfig.NetworkInitConfigBuilder().build())
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "id.jpg")
        // 40 000 bytes in a repeating 0..250 pattern, so the server's copy can be compared byte
        // for byte.
        val bytes = ByteArray(40_000) { (it % 251).toByte() }
        file.writeBytes(bytes)
        val server = StandInServer.start()
        try {
            val ok = Events()
            Uploader(file, ok).run()
            await(ok)
            assertEquals(listOf("start", "progress", "success"), ok.seen)
            // The returned address ends in /files/ plus the stored name, and the stored name ends
            // with _id.jpg after a prefix.
            val name = ok.vo!!.rst.substringAfterLast("/files/")
            assertTrue(name.endsWith("_id.jpg"))
            // server.uploads() maps stored names to the bytes received, which must equal the file
            // written.
            assertArrayEquals(bytes, server.uploads()[name])
        } finally {
            server.stop()
        }
        // the app's upload host pointed at a closed port of this machine
        stubserver.LocalHosts.setTarget("127.0.0.1:1")
        try {
            val failed = Events()
            Uploader(file, failed).run()
            await(failed)
            assertEquals("failed", failed.seen.last())
        } finally {
            // null clears the redirect so later tests reach the running server again.
            stubserver.LocalHosts.setTarget(null)
        }
    }

    /** A reply that carries no stored picture (no respData) ends the upload with onFailed. */
    @Test
    fun replyWithoutPictureReportsFailed() {
        NetworkManager.init(NetworkInitConfig.NetworkInitConfigBuilder().build())
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "card.jpg")
        file.writeBytes(ByteArray(1_000) { (it % 251).toByte() })
        val server = StandInServer.start()
        try {
            // A JsonNull config for /upload makes the server's reply carry no respData.
            server.setConfig("/upload", com.google.gson.JsonNull.INSTANCE)
            val events = Events()
            Uploader(file, events).run()
            await(events)
            assertEquals("failed", events.seen.last())
        } finally {
            server.stop()
        }
    }
}
