package com.ralsavex.module.media.store.web_ability

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.kraken.bridge.PageRecorder
import android.media.MediaMetadataRetriever
import app.kraken.bridge.activityHost
import app.network.NetworkManager
import app.network.init.NetworkInitConfig
import app.testing.useAppApiClient
import app.testing.waitFor
import com.ralsavex.module.media.store.base.ImageFile
import com.ralsavex.module.media.store.base.VideoFile
import com.ralsavex.module.media.store.picker.R
import com.ralsavex.module.media.store.picker.business.MediaStoreActivity
import media.picker.image.ImageResultIntent
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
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
    private lateinit var server: StandInServer
    private lateinit var activity: FragmentActivity
    private lateinit var page: PageRecorder
    private lateinit var bridge: AppJsBridge

    @Before
    fun setUp() {
        server = StandInServer.start()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // a web page's theme (the retry dialog needs it)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        activity = controller.setup().get()
        page = PageRecorder(activity, activityHost(activity))
        bridge = page.bridge()
    }

    @After
    fun tearDown() = server.stop()

    private fun answers(callback: String) = page.calls.filter { it.first == callback }.map { it.third!! }

    private fun awaitAnswer(callback: String, vararg codes: String) {
        waitFor { answers(callback).any { it.code in codes } }
    }

    /** The page calls chooseMedia; the picker it opens comes back with one submitted image. */
    private fun chooseOneImage(extends: String = "{}"): File {
        NetworkManager.init(NetworkInitConfig.NetworkInitConfigBuilder().build())
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        page.call(bridge, "v1", "chooseMedia", """{"callback":"cb","requestId":"r1","images":{"supportCapture":false,"maxSelectedCount":1},"extends":$extends}""")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MediaStoreActivity::class.java.name, started.component!!.className)
        val picker = Robolectric.buildActivity(MediaStoreActivity::class.java, started).setup().get()
        val jpeg = File(picker.cacheDir, "picked.jpg")
        jpeg.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // the image preview page (request 257) comes back with the image submitted
        val data = Intent()
        ImageResultIntent.putSelectedImages(data, listOf(ImageFile("image/jpeg", Uri.fromFile(jpeg), jpeg.length(), 1L, false)))
        ImageResultIntent.putSubmitFlag(data, true)
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(picker, 257, Activity.RESULT_OK, data)
        return jpeg
    }

    @Test
    fun chooseMediaAnswersWithThePickedImagesUploadedUrl() {
        chooseOneImage()
        awaitAnswer("cb", "3", "4")
        val answers = answers("cb")
        assertEquals("1", answers.first().code)
        val done = answers.last()
        assertEquals("3", done.code)
        assertEquals("r1_0_photo", done.param!!["id"])
        assertEquals("1", done.param!!["isLastComplete"])
        val stored = server.uploads().keys.single { it.endsWith("picked.jpg") }
        assertTrue((done.param!!["imageUrl"] as String).endsWith(stored))
    }

    @Test
    fun aCallWithEveryEntryOffIsRefusedWithoutOpeningThePicker() {
        page.call(bridge, "v1", "chooseMedia", """{"callback":"cb","requestId":"r1","images":{"supportCapture":false,"supportAlbum":false},"videos":{"supportAlbum":false,"supportRecord":false}}""", answers = 1)
        assertEquals("-100", answers("cb").single().code)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aFailedUploadIsReportedAndChooseMediaReuploadRetriesItOnce() {
        // nothing listens there: the upload fails
        LocalHosts.setTarget("127.0.0.1:1")
        chooseOneImage()
        awaitAnswer("cb", "3", "4")
        assertEquals("4", answers("cb").last().code)

        LocalHosts.setTarget("127.0.0.1:" + server.port())
        page.call(bridge, "v1", "chooseMediaReupload", """{"callback":"retry","id":"r1_0_photo"}""", answers = page.calls.size + 1)
        assertEquals("0", answers("retry").single().code)
        awaitAnswer("cb", "3")
        val done = answers("cb").last()
        assertEquals("3", done.code)
        assertEquals("1", done.param!!["fromReupload"])
        // the failure was taken by the retry: a second retry finds nothing
        page.call(bridge, "v1", "chooseMediaReupload", """{"callback":"again","id":"r1_0_photo"}""", answers = page.calls.size + 1)
        assertEquals("-1", answers("again").single().code)
    }

    @Test
    fun withTheRetryDialogAFailureWaitsForTheUsersChoice() {
        LocalHosts.setTarget("127.0.0.1:1")
        chooseOneImage("""{"retryDialog":true}""")
        waitFor { ShadowDialog.getLatestDialog() != null }
        // nothing is reported before the user answers the dialog
        assertTrue(answers("cb").none { it.code == "4" })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        awaitAnswer("cb", "4")
        val failed = answers("cb").last()
        assertEquals("4", failed.code)
        assertEquals("1", failed.param!!["isLastComplete"])
    }

    @Test
    fun aPickedVideoNeedingCompressionIsTranscodedThenUploaded() {
        useAppApiClient()
        page.call(bridge, "v1", "chooseMedia", """{"callback":"cb","requestId":"r1","videos":{"supportAlbum":true,"needCompress":true,"minCompressSize":0}}""")
        val picker = Robolectric.buildActivity(MediaStoreActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // one empty "free" box: a file the mp4 tools can read
        val clip = File(picker.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(4096).also { it[2] = 0x10; "free".toByteArray().copyInto(it, 4) }) }
        val uri = Uri.fromFile(clip)
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(picker, uri), -1L, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888))
        val source = DataSource.toDataSource(clip.path)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, "8000000")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        // the video preview page (request 259) comes back with the video submitted
        val data = Intent().putParcelableArrayListExtra("selectedVideos", arrayListOf(VideoFile("video/mp4", uri, clip.length(), 1L, 3000L, false)))
        ImageResultIntent.putSubmitFlag(data, true)
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(picker, 259, Activity.RESULT_OK, data)
        awaitAnswer("cb", "3", "4")
        val done = answers("cb").last()
        assertEquals("3", done.code)
        assertEquals("r1_0_video", done.param!!["id"])
        // what went up is the transcoded copy (the picker's capture file), not the picked clip
        val key = (done.param!!["videoUrl"] as String).substringAfter("127.0.0.1:${server.port()}/")
        assertTrue(key, key.matches(Regex("video/\\d+_MEDIA_STORE_VIDEO_CAPTURE_\\S*\\.mp4")))
        assertTrue(server.uploads().containsKey(key))
    }
}
