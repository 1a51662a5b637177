package app.cache.callback

import app.platform.module.filetransfer.listener.DownloadListener
import app.testing.waitFor
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageDownloadManagerTest {

    /**
     * Keeps only what the assertions compare: "ok" with the model's path on success, or "error:"
     * followed by the status on failure, such as "error:-1000".
     */
    private class Result : DownloadListener() {
        var outcome: String? = null
        var path: String? = null
        override fun onSuccess(model: LaunchDownloadModel) { outcome = "ok"; path = model.path }
        override fun onError(model: LaunchDownloadModel, e: Exception?, status: Int) { outcome = "error:$status" }
    }

    /**
     * Polls until the listener has an outcome, and returns "timeout" if none was set, so the
     * failing assertion shows a readable value.
     */
    private fun await(r: Result): String {
        waitFor { r.outcome != null }
        return r.outcome ?: "timeout"
    }

    /** An image is downloaded once into the file cache; the second request is answered from the cache; a missing one reports -1000. */
    @Test
    fun downloadsIntoCacheThenHitsCache() {
        val server = StandInServer.start()
        try {
            val bytes = ByteArray(3000) { it.toByte() }
            val url = server.putFile("pic.png", bytes)
            val first = Result()
            ImageDownloadManager.instance.download(url, first)
            assertEquals("ok", await(first))
            assertArrayEquals(bytes, File(first.path!!).readBytes())
            assertEquals(ImageDownloadManager.instance.fileCache.getCacheFile(url).path, first.path)
            // The server's request count taken here must be unchanged after the second download,
            // which shows the cache answered it.
            val before = server.requests().size
            val second = Result()
            ImageDownloadManager.instance.download(url, second)
            assertEquals("ok", await(second))
            assertEquals(before, server.requests().size)
            val missing = Result()
            ImageDownloadManager.instance.download(server.url("/files/none.png"), missing)
            assertEquals("error:-1000", await(missing))
        } finally {
            server.stop()
        }
    }
}
