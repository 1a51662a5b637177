/*
 * Runs CoverUploadTask against StandInServer through the app's API client. The cover image goes up
 * first, then the video goes to object storage, and the result carries both stored URLs. The
 * upload helper attaches progress and result listeners, starts the task and idles the main looper
 * for up to 15 s until onSuccess or onError fills its slot. Progress values are collected so the
 * test can check that the last one is 1.0.
 */
package app.video.upload

import android.graphics.Bitmap
import android.os.Looper
import app.testing.useAppApiClient
import app.upload.media.task.ProgressListener
import app.upload.media.task.UploadException
import app.upload.media.task.UploadListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.LocalHosts
import stubserver.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CoverUploadTaskTest {

    /** The cover goes up first, then the video to object storage (token, file name, PUT); the stored object's URL comes back. A failed cover fails it as -10201. */
    @Test
    fun videoUploadReturnsTheStoredObjectsUrl() {
        val server = StandInServer.start()
        try {
            // Points the shared API client at the app's host, which LocalHosts routes to this
            // server.
            useAppApiClient()
            val app = RuntimeEnvironment.getApplication()
            val progress = mutableListOf<Double>()
            // 150 000 bytes in a repeating 0..252 pattern, compared byte for byte with what the
            // server stored.
            val video = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(150_000) { (it % 253).toByte() }) }
            val cover = File(app.cacheDir, "cover.png")
            // A 32x18 bitmap compressed to PNG gives the cover a valid image file.
            cover.outputStream().use { Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // Declared with var so the second upload below can reuse error.
            var (result, error) = upload(VideoUploadRequest(app, "test", video, cover), progress)
            assertNull(error)
            val url = result!!.videoUrl
            // The object key is the URL path after the server's host and port, e.g.
            // video/123_clip.mp4.
            val key = url.substringAfter("127.0.0.1:${server.port()}/")
            assertTrue(url, key.matches(Regex("video/\\d+_clip\\.mp4")))
            assertArrayEquals(video.readBytes(), server.uploads()[key])
            // The PUT named the object storage host, which the host mapping sends to this server.
            assertEquals("media.cos.local.myqcloud.com", server.requests().last { it.method == "PUT" }.host)
            assertArrayEquals(cover.readBytes(), server.uploads()[result!!.coverUrl.substringAfterLast("/files/")])
            // The last progress value is exactly 1.0 once the upload is done.
            assertEquals(1.0, progress.last(), 0.0)
            // a cover that cannot go up fails the whole upload under the cover's code
            LocalHosts.setTarget("127.0.0.1:1")
            error = upload(VideoUploadRequest(app, "test", video, cover), progress).second
            assertEquals("-10201", error!!.code)
            // The message keeps the cover step's own code and text, so the cause stays visible.
            assertTrue(error!!.message, error!!.message!!.contains("-1,image upload failed"))
        } finally {
            server.stop()
        }
    }

    /**
     * Returns whichever of result and error the listeners set; both stay null if neither arrives
     * within 15 s.
     */
    private fun upload(request: VideoUploadRequest, progress: MutableList<Double>): Pair<VideoUploadResult?, UploadException?> {
        var result: VideoUploadResult? = null
        var error: UploadException? = null
        val task = CoverUploadTask(request)
        task.addProgressListener(object : ProgressListener {
            override fun onProgress(p: Double) { progress += p }
        })
        task.addListener(object : UploadListener<VideoUploadRequest, VideoUploadResult> {
            override fun onSuccess(request: VideoUploadRequest, r: VideoUploadResult) { result = r }
            override fun onError(request: VideoUploadRequest, e: UploadException) { error = e }
        })
        task.start()
        val end = System.currentTimeMillis() + 15_000
        while (result == null && error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result to error
    }
}
