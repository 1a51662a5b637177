package com.ralsavex.module.media.store.web_ability

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.content.DialogInterface
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.kraken.bridge.PageRecorder
import android.media.MediaMetadataRetriever
import app.kraken.bridge.activityHost
import app.kraken.bridge.openWebPage
import app.kraken.bridge.pageCall
import app.network.NetworkManager
import app.network.init.NetworkInitConfig
import app.testing.useAppApiClient
import app.testing.waitFor
import com.ralsavex.module.media.store.base.ImageFile
import com.ralsavex.module.media.store.base.VideoFile
import com.ralsavex.module.media.store.picker.business.MediaStoreActivity
import media.picker.image.ImageResultIntent
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import org.robolectric.annotation.Config
import stubserver.LocalHosts
import stubserver.StandInServer
import webview.ability.AppJsBridge
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewChooseMediaAbilityTest {
    /**
     * These fields are rebuilt for each test in setUp, so no state carries over between tests.
     */
    private lateinit var server: StandInServer
    private lateinit var activity: FragmentActivity
    private lateinit var page: PageRecorder
    private lateinit var bridge: AppJsBridge

    @Before
    fun setUp() {
        // Every test gets a running server, and tearDown stops it.
        server = StandInServer.start()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        activity = controller.setup().get()
        // The recorder logs each bridge callback as a triple of callback name, something in the
        // second position, and answer, which answers() reads.
        page = PageRecorder(activity, activityHost(activity))
        bridge = page.bridge()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Returns the answers sent to one callback name in the order they arrived; the non-null
     * assertion makes a callback without an answer fail the test.
     */
    private fun answers(callback: String) = page.calls.filter { it.first == callback }.map { it.third!! }

    /**
     * Waits until any answer for the callback carries one of the given codes, for example 3 for
     * done or 4 for failed.
     */
    private fun awaitAnswer(callback: String, vararg codes: String) {
        waitFor { answers(callback).any { it.code in codes } }
    }

    /** The page calls chooseMedia through [call]; the picker it opens on [host] comes back with [count] submitted images. */
    private fun chooseImages(host: Activity, count: Int, extends: String, call: (String) -> Unit) {
        // The network stack is initialised before the pick, because the upload follows right after
        // the picker returns.
        NetworkManager.init(NetworkInitConfig.NetworkInitConfigBuilder().build())
        shadowOf(host.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // Album only and no capture, with count as the maximum; extends is inserted as raw JSON,
        // so callers pass an object literal such as {}.
        call("""{"callback":"cb","requestId":"r1","images":{"supportCapture":false,"maxSelectedCount":$count},"extends":$extends}""")
        // The call only starts the picker, so the shadow reports the intent and the test builds
        // the picker from it.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(MediaStoreActivity::class.java.name, started.component!!.className)
        val picker = Robolectric.buildActivity(MediaStoreActivity::class.java, started).setup().get()
        // For count 2 the names are picked.jpg and 2picked.jpg; both end in picked.jpg, which is
        // what the upload checks match on.
        val jpegs = (1..count).map { i -> File(picker.cacheDir, "${if (i > 1) i else ""}picked.jpg") }
        jpegs.forEach { jpeg -> jpeg.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        // the image preview page (request 257) comes back with the images submitted
        val data = Intent()
        // The images get ids 1 to count in file order.
        ImageResultIntent.putSelectedImages(data, jpegs.mapIndexed { i, jpeg -> ImageFile("image/jpeg", Uri.fromFile(jpeg), jpeg.length(), i + 1L, false) })
        ImageResultIntent.putSubmitFlag(data, true)
        // onActivityResult is protected on Activity, so it is invoked through reflection with
        // request 257, as the image preview would answer.
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(picker, 257, Activity.RESULT_OK, data)
    }

    private fun chooseOneImage() = chooseImages(activity, 1, "{}") { page.call(bridge, "v1", "chooseMedia", it) }

    @Test
    fun chooseMediaAnswersWithThePickedImagesUploadedUrl() {
        chooseOneImage()
        // A pick answers more than once: first a start code, then 3 on success or 4 on failure.
        awaitAnswer("cb", "3", "4")
        val answers = answers("cb")
        assertEquals("1", answers.first().code)
        val done = answers.last()
        assertEquals("3", done.code)
        // The id is made from the requestId r1, the image index 0 and the media kind, and reupload
        // uses this same id to name a failed item.
        assertEquals("r1_0_photo", done.param!!["id"])
        assertEquals("1", done.param!!["isLastComplete"])
        // The returned URL ends with the key the server stored the file under.
        val stored = server.uploads().keys.single { it.endsWith("picked.jpg") }
        assertTrue((done.param!!["imageUrl"] as String).endsWith(stored))
    }

    @Test
    fun aCallWithEveryEntryOffIsRefusedWithoutOpeningThePicker() {
        // With both image entries and both video entries off there is nothing to open, so the call
        // is refused with -100 and no activity is started.
        page.call(bridge, "v1", "chooseMedia", """{"callback":"cb","requestId":"r1","images":{"supportCapture":false,"supportAlbum":false},"videos":{"supportAlbum":false,"supportRecord":false}}""", answers = 1)
        assertEquals("-100", answers("cb").single().code)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aFailedUploadIsReportedAndChooseMediaReuploadRetriesItOnce() {
        // nothing listens there: the upload fails
        LocalHosts.setTarget("127.0.0.1:1")
        // With the target unreachable the upload fails, and the last answer is 4.
        chooseOneImage()
        awaitAnswer("cb", "3", "4")
        assertEquals("4", answers("cb").last().code)

        // Pointing back at the server before the retry lets it succeed.
        LocalHosts.setTarget("127.0.0.1:" + server.port())
        // A retry first answers 0 on its own callback, then reports the outcome on the original cb
        // callback, marked fromReupload.
        page.call(bridge, "v1", "chooseMediaReupload", """{"callback":"retry","id":"r1_0_photo"}""", answers = page.calls.size + 1)
        assertEquals("0", answers("retry").single().code)
        awaitAnswer("cb", "3")
        val done = answers("cb").last()
        assertEquals("3", done.code)
        assertEquals("1", done.param!!["fromReupload"])
        // the failure was taken by the retry: a second retry finds nothing
        page.call(bridge, "v1", "chooseMediaReupload", """{"callback":"again","id":"r1_0_photo"}""", answers = page.calls.size + 1)
        // The first retry used up the recorded failure, so a second retry with the same id answers
        // -1.
        assertEquals("-1", answers("again").single().code)
    }

    @Test
    fun onTheWebPageAFailedUploadAsksToRetryOrCancel() {
        // nothing listens there: the uploads fail
        LocalHosts.setTarget("127.0.0.1:1")
        // Port 1 has no listener, so this page's uploads fail until the target is changed.
        val (webPage, web, bridge) = openWebPage("http://127.0.0.1:1/web/a.html")
        // the page's AppCompat views (its skeleton) found their theme
        assertEquals(emptyList<String>(), ShadowLog.getLogs().map { it.msg }.filter { "Theme.AppCompat" in it })
        // Picks two images with the retry dialog turned on and waits for that dialog; its message
        // carries the failure count, 2, and it offers retry and cancel.
        fun failTwo(): AlertDialog {
            chooseImages(webPage.get(), 2, """{"retryDialog":true}""") { pageCall(web, bridge, "chooseMedia", it) }
            waitFor("the retry dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("上传失败", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
            assertEquals("有 2 张图片上传失败，是否重试？", dialog.findViewById<TextView>(android.R.id.message)!!.text)
            assertEquals(listOf("重试", "取消"), listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE).map { dialog.getButton(it).text })
            // nothing is reported before the user answers the dialog
            assertFalse(shadowOf(web).lastEvaluatedJavascript.orEmpty().contains("\"code\":\"4\""))
            // The dialog is returned so each caller chooses the button that decides the outcome.
            return dialog
        }
        // Waits until the last script the WebView evaluated is a cb call with the given code and
        // isLastComplete set to 1, which marks the final answer.
        fun heard(code: String) = waitFor("the page hears $code") { shadowOf(web).lastEvaluatedJavascript.orEmpty().let { it.startsWith("javascript:cb(") && "\"code\":\"$code\"" in it && "\"isLastComplete\":\"1\"" in it } }

        // retry, with the server up: both pictures go up and the page hears it
        val dialog = failTwo()
        // The target is switched to the server before retry is clicked, so the second attempt
        // succeeds.
        LocalHosts.setTarget("127.0.0.1:" + server.port())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        heard("3")
        // Both files, picked.jpg and 2picked.jpg, reached the server.
        assertEquals(2, server.uploads().keys.count { it.endsWith("picked.jpg") })
        // cancel ends it: the page hears the failure
        LocalHosts.setTarget("127.0.0.1:1")
        // Cancel gives up on both failures, and the page hears code 4.
        failTwo().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        heard("4")
    }

    @Test
    fun aPickedVideoNeedingCompressionIsTranscodedThenUploaded() {
        // Sets up the app API client for this test's upload path.
        useAppApiClient()
        // needCompress with minCompressSize 0 means any file size qualifies, so the picked clip is
        // always transcoded.
        page.call(bridge, "v1", "chooseMedia", """{"callback":"cb","requestId":"r1","videos":{"supportAlbum":true,"needCompress":true,"minCompressSize":0}}""")
        val picker = Robolectric.buildActivity(MediaStoreActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // one empty "free" box: a file the mp4 tools can read
        val clip = File(picker.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(4096).also { it[2] = 0x10; "free".toByteArray().copyInto(it, 4) }) }
        // The frame is registered for the clip's URI, while the metadata below is registered for
        // its file path, so the shadow answers lookups made either way.
        val uri = Uri.fromFile(clip)
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(picker, uri), -1L, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888))
        val source = DataSource.toDataSource(clip.path)
        // The clip reports 1920×1080 at 8,000,000 bit/s for 3,000 ms, the values the compressor
        // reads.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, "8000000")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        // the video preview page (request 259) comes back with the video submitted
        val data = Intent().putParcelableArrayListExtra("selectedVideos", arrayListOf(VideoFile("video/mp4", uri, clip.length(), 1L, 3000L, false)))
        // Only the submit flag and the video list under selectedVideos are needed for the picker
        // to treat the result as a finished pick.
        ImageResultIntent.putSubmitFlag(data, true)
        // Request 259 is the code the video preview answers with, and onActivityResult is reached
        // through reflection because it is protected.
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(picker, 259, Activity.RESULT_OK, data)
        awaitAnswer("cb", "3", "4")
        val done = answers("cb").last()
        assertEquals("3", done.code)
        // Videos use the same id scheme as images, with video in place of photo.
        assertEquals("r1_0_video", done.param!!["id"])
        // what went up is the transcoded copy (the picker's capture file), not the picked clip
        val key = (done.param!!["videoUrl"] as String).substringAfter("127.0.0.1:${server.port()}/")
        // The key must look like the picker's capture output, a number followed by the capture
        // prefix and .mp4, under a video folder, which shows the transcoded copy was uploaded.
        assertTrue(key, key.matches(Regex("video/\\d+_MEDIA_STORE_VIDEO_CAPTURE_\\S*\\.mp4")))
        // The URL points at a file the server really stored.
        assertTrue(server.uploads().containsKey(key))
    }
}
