package app.platform.module.filetransfer

import app.platform.module.filetransfer.listener.DownloadListener
import app.testing.waitFor
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StandInServer
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class FileDownloadTest {

    private class Recorder : DownloadListener() {
        var progress = 0
        var done: LaunchDownloadModel? = null
        var errorStatus = 0
        override fun onDownloading(model: LaunchDownloadModel) { progress++ }
        override fun onSuccess(model: LaunchDownloadModel) { done = model }
        override fun onError(model: LaunchDownloadModel, e: Exception, status: Int) { errorStatus = status }
    }

    private fun await(r: Recorder) = waitFor { r.done != null || r.errorStatus != 0 }

    @Test
    fun downloadsIntoFileWithProgressAndReportsHttpFailure() {
        val server = StandInServer.start()
        try {
            val data = ByteArray(50_000) { (it % 251).toByte() }
            val url = server.putFile("bell.mp3", data)
            val dir = Files.createTempDirectory("dl").toFile()
            val target = File(dir, "sounds/bell.mp3")

            val ok = Recorder()
            DownloadManager.download(url, target.path, ok)
            await(ok)
            assertEquals(data.size.toLong(), ok.done!!.currentLength)
            assertEquals(data.size.toLong(), ok.done!!.totalLength)
            assertTrue(ok.progress > 0)
            assertArrayEquals(data, target.readBytes())
            assertFalse(File(target.path + ".tmp").exists())

            // A missing file: the HTTP code is passed on and no file is left behind.
            val missing = Recorder()
            val other = File(dir, "none.mp3")
            DownloadManager.download(server.url("/files/none.mp3"), other.path, missing)
            await(missing)
            assertEquals(404, missing.errorStatus)
            assertFalse(other.exists())
        } finally {
            server.stop()
        }
    }
}
