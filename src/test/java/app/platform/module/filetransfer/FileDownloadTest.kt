/*
 * Boots the file-transfer module through its registered startup task, then runs DownloadManager
 * against a local HTTP server. The task class is found by the suffix of its StartupTask name and
 * runs with a config built for the stage that class declares. Afterwards the manager must hold the
 * application context, and this has to happen before any download call. Each download reports to a
 * Recorder listener, and the test polls its fields with waitFor because downloads finish off the
 * test thread.
 */
package app.platform.module.filetransfer

import app.bootstrap.AppConfigFactory
import app.module.service.registry.ClassRegistry
import app.platform.module.filetransfer.listener.DownloadListener
import app.startup.task.StartupTask
import app.startup.task.Task
import app.testing.waitFor
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StandInServer
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class FileDownloadTest {

    /**
     * Counts onDownloading calls and keeps the finished model and the error status. A status of 0
     * means no error has been reported yet, and the waits below rely on that.
     */
    private class Recorder : DownloadListener() {
        var progress = 0
        var done: LaunchDownloadModel? = null
        var errorStatus = 0
        override fun onDownloading(model: LaunchDownloadModel) { progress++ }
        override fun onSuccess(model: LaunchDownloadModel) { done = model }
        override fun onError(model: LaunchDownloadModel, e: Exception, status: Int) { errorStatus = status }
    }

    /** The file-transfer boot task sets the module up; a download of 1.5 MB runs as two ranged chunks. */
    @Test
    fun bootThenDownloadInChunksWithProgressAndReportsAFailedConnection() {
        val app = RuntimeEnvironment.getApplication()
        // single throws unless exactly one registered startup task has a name ending in this
        // suffix, so a missing or duplicated boot task fails here.
        val task = ClassRegistry.load(StartupTask::class.java).single { it.getAnnotation(StartupTask::class.java).name.endsWith(":FileTransferBoot") }
        (task.getDeclaredConstructor().newInstance() as Task).execute(AppConfigFactory.buildConfig(app, task.getAnnotation(StartupTask::class.java).stage))
        assertSame(app, DownloadManager.context)
        val server = StandInServer.start()
        try {
            // The byte values repeat every 251 positions, so a chunk written at the wrong offset
            // changes the file and fails the byte comparison below.
            val data = ByteArray(1_500_000) { (it % 251).toByte() }
            val url = server.putFile("video.mp4", data)
            val target = File(Files.createTempDirectory("dl").toFile(), "videos/video.mp4")

            val ok = Recorder()
            DownloadManager.download(url, target.path, ok)
            // The wait ends on either outcome. A failed download then shows up at done!! below
            // instead of running until the wait times out.
            waitFor("downloaded") { ok.done != null || ok.errorStatus != 0 }
            assertEquals(data.size.toLong(), ok.done!!.totalLength)
            assertEquals(data.size.toLong(), ok.done!!.currentLength)
            assertTrue(ok.progress > 0)
            assertArrayEquals(data, target.readBytes())
            val ranges = server.requests().filter { it.path == "/files/video.mp4" }.mapNotNull { it.headers["range"] }
            // Splitting 1,500,000 bytes in two gives 750,000 per chunk. The first range covers
            // bytes 0 to 749,999 and the second is open-ended from 750,000. containsAll still
            // passes if the server saw other requests for the same path.
            assertTrue(ranges.toString(), ranges.containsAll(listOf("bytes=0-749999", "bytes=750000-")))

            // A missing file: the server answers 404 to the range request, reported as a failed connection (99).
            val missing = Recorder()
            DownloadManager.download(server.url("/files/none.mp4"), File(target.parentFile, "none.mp4").path, missing)
            waitFor("failed") { missing.errorStatus != 0 }
            assertEquals(99, missing.errorStatus)
        } finally {
            server.stop()
        }
    }
}
