package com.ralsavex.base.imagepreviewer

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ralsavex.base.imagepreviewer.webview.api.browserluxuryimages.BrowserLuxuryImagesAbility
import android.os.Environment
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertArrayEquals
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import java.util.concurrent.TimeUnit
import android.view.ViewParent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.image.config.PipelineConfigFactory
import app.kraken.bridge.AbilityHost
import app.kraken.bridge.AbilityLoader
import app.kraken.bridge.AbilityRegistry
import app.kraken.bridge.JsContainer
import app.imagepreview.luxury.VideoPreviewHolder
import app.common.util.event.ObservableValue
import app.imagepreview.luxury.ImageUploadCallback
import app.imagepreview.zoom.MediaEvent
import app.network.NetworkManager
import app.network.init.NetworkInitConfig
import app.upload.media.task.UploadListener
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaPager
import image.upload.task.ImageUploadDetail
import image.upload.task.ImageUploadRequest
import image.upload.task.ImageUploadTask
import java.io.File
import org.robolectric.RuntimeEnvironment
import stubserver.StandInServer
import app.preview.MediaPreviewLauncher
import com.ralsavex.base.imagepreviewer.common.LuxuryMediaData
import com.ralsavex.uilib.vo.MediaVo
import com.ralsavex.base.imagepreviewer.common.LuxuryImageData
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView
import com.ralsavex.base.imagepreviewer.webview.api.browserluxuryimages.ImagePreviewerContainerActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.ralsavex.module.webview.container.buz.bridge.IJSMethodParam
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import app.network.call.NetworkCallAdapterFactory
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import app.network.call.NetworkClientHolder
import app.network.client.NetworkClient
import app.network.client.options.NetworkClientOptions
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import webview.ability.ApiState
import webview.ability.AppJsBridge

@RunWith(RobolectricTestRunner::class)
class LuxuryImagesBrowserTest {

    private class Page(private val host: FragmentActivity) : JsContainer, AbilityHost {
        val answers = ArrayList<IJSMethodParam?>()
        override fun getContext(): Context = host
        override val viewParent: ViewParent? = null
        override val userAgent: String? = null
        override val containerName: String? = "test"
        override fun hasMark(key: String) = false
        override fun addMark(key: String) {}
        override val markSet: Set<String>? = null
        override val jsContainerHost: AbilityHost = this
        override val url: String = "http://127.0.0.1/goods"
        override val initializeStartTime: Long = 0
        override val isVisible: Boolean = true
        override fun sendParam(key: String?, o: IJSMethodParam?) { answers += o }
        override fun callJs(callbackName: String?, state: ApiState, param: IJSMethodParam?) { answers += param }
        override fun loadUrl(url: String?) {}
        override fun finishHost() {}
        override fun setTitle(title: String?) {}
        override fun getFragment(): Fragment = Fragment()
        override fun getActivity(): FragmentActivity = host
        override fun setRefreshEnabled(enable: Boolean) {}
        override fun canHandleUrl(url: String?) = false
        override fun setBackUrl(backUrl: String?) {}
    }

    private data class Opened(val page: Page, val abilities: List<Any>, val container: ImagePreviewerContainerActivity) {
        val view get() = container.supportFragmentManager.fragments.single() as LuxuryLocalMediaView
    }

    private fun open(json: String): Opened {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(host.application, PipelineConfigFactory.create(host.application, OkHttpClient()))
        val page = Page(host)
        val abilities = AbilityLoader.createAbilities(AbilityRegistry().abilityClassMap[AppJsBridge::class]!!)
        val bridge = AppJsBridge().apply { initBridge(host, page, abilities, AbilityLoader.buildMethodMap(abilities, page)) }
        bridge.executeCmd("v1", "browserLuxuryImages", json)
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ImagePreviewerContainerActivity::class.java.name, intent.component!!.className)
        val container = Robolectric.buildActivity(ImagePreviewerContainerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return Opened(page, abilities, container)
    }

    @Test
    fun pageOpensTheBrowserOnTheChosenImageAndHearsFeedbackAndClose() {
        val opened = open("""{"callback":"cb","selectedIndex":1,"tabList":[{"name":"正面","imgList":["/sdcard/a.jpg","/sdcard/b.jpg"]},{"name":"空"}]}""")
        val (page, abilities, container) = opened
        val view = opened.view
        // the tab without images is dropped; the pager starts on the chosen image
        assertEquals(1, view.tabItems.size)
        assertEquals(listOf("/sdcard/a.jpg", "/sdcard/b.jpg"), view.allMedia.map { (it.content as LuxuryImageData).url })
        assertEquals(1, view.mediaPager!!.viewPager!!.currentItem)
        // the feedback page's result reaches the page on the same request
        abilities.filterIsInstance<BrowserLuxuryImagesAbility>().single().onActivityResult(view.feedbackRequestCode, Activity.RESULT_OK,
            Intent().putExtra("notifyResult_type", "ued_baichuan_feedback").putExtra("notifyResult_resultCode", 1))
        assertEquals("feedbackClickSubmit", page.answers.last()!!.param!!["callbackType"])

        view.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(container.isFinishing)
        // the page hears the close on the same request, with the image in view
        val close = page.answers.last()!!.param!!
        assertEquals("close", close["callbackType"])
        assertEquals(1, close["position"])
    }

    /** With needSlideCallback 1, swiping to another page tells the page its index and image. */
    @Test
    fun swipingTellsThePageTheIndexInView() {
        val opened = open("""{"callback":"cb","needSlideCallback":1,"tabList":[{"name":"正面","imgList":["/sdcard/a.jpg","/sdcard/b.jpg"]}]}""")
        opened.page.answers.clear()
        opened.view.mediaPager!!.viewPager!!.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val slide = opened.page.answers.single()!!.param!!
        assertEquals("slide", slide["callbackType"])
        assertEquals(1, slide["position"])
        assertEquals("/sdcard/b.jpg", slide["imageUrl"])
    }

    @Test
    fun reviewOnlyPreviewFallsBackToTheFirstItemAndShowsOnce() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(host.application, PipelineConfigFactory.create(host.application, OkHttpClient()))
        val vos = MediaPreviewLauncher.buildMediaVos(listOf("/sdcard/a.jpg", "/sdcard/b.jpg"))
        assertEquals(listOf(0, 1), vos.map { it.position })

        MediaPreviewLauncher.showReviewMode(host.supportFragmentManager, vos, 5)
        shadowOf(Looper.getMainLooper()).idle()
        val view = host.supportFragmentManager.fragments.single() as LuxuryLocalMediaView
        assertEquals("REVIEW_MODE", view.selectionMode)
        assertEquals(0, view.firstPosition)
        assertEquals(listOf("/sdcard/a.jpg", "/sdcard/b.jpg"), view.allMedia.map { it.content })
        assertEquals(0, view.mediaPager!!.viewPager!!.currentItem)
    }

    /** Long press on a local image, "save" in the menu, storage granted: the file is copied to DCIM/shopapp and a toast names it. */
    @Test
    fun longPressSavesALocalImageToTheGallery() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(host.application, PipelineConfigFactory.create(host.application, OkHttpClient()))
        shadowOf(host.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val src = File(host.cacheDir, "local.png").apply { writeBytes(ByteArray(3000) { (it % 7).toByte() }) }
        MediaPreviewLauncher.showReviewMode(host.supportFragmentManager, MediaPreviewLauncher.buildMediaVos(listOf(src.path)), 0)
        shadowOf(Looper.getMainLooper()).idle()
        val view = host.supportFragmentManager.fragments.single() as LuxuryLocalMediaView
        view.onProgress(0) // the pager's long press on page 0
        shadowOf(Looper.getMainLooper()).idle()
        val menu = host.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        menu.dialog!!.findViewById<LinearLayout>(R.id.preview_menu_items).getChildAt(0).performClick()
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "shopapp")
        val end = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val saved = dir.listFiles()!!.single()
        assertArrayEquals(src.readBytes(), saved.readBytes())
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(saved.path))
    }

    @Test
    fun videoPageMutesSeeksAndSpeedsUpWhileHeld() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(host.application, PipelineConfigFactory.create(host.application, OkHttpClient()))
        val video = LuxuryMediaData().apply {
            javaClass.getDeclaredField("videoUrl").apply { isAccessible = true }.set(this, "http://127.0.0.1:9/v.mp4")
            javaClass.getDeclaredField("videoDuration").apply { isAccessible = true }.set(this, 60_000L)
        }
        val vo = MediaVo(1, video.asVideoVo())
        MediaPreviewLauncher.showReviewMode(host.supportFragmentManager, listOf(vo), 0)
        shadowOf(Looper.getMainLooper()).idle()
        val view = host.supportFragmentManager.fragments.single() as LuxuryLocalMediaView
        val holder = view.mediaPager!!.videoCacheViews[0]!!.view.getTag(R.id.id_player) as VideoPreviewHolder
        assertTrue(holder.player != null)
        val muted = holder.isMuted()
        holder.toggleMute(false)
        assertEquals(!muted, holder.isMuted())
        holder.toggleMute(false)
        assertEquals(muted, holder.isMuted())
        // letting go of the bar at 25% seeks a quarter into the 60 s video
        holder.seekBar.progress = 25
        shadowOf(holder.seekBar).onSeekBarChangeListener.onStopTrackingTouch(holder.seekBar)
        assertEquals(15_000L, holder.player.currentPosition)
        // holding the video plays it at 2x until the finger lifts
        val t = SystemClock.uptimeMillis()
        holder.zoomPlayerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(2f, holder.player.playbackParameters.speed)
        holder.zoomPlayerView.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertEquals(1f, holder.player.playbackParameters.speed)
        view.releasePlayers()
    }

    @Test
    fun editedImageIsUploadedAndThePageHearsItsAddress() {
        NetworkManager.init(NetworkInitConfig.NetworkInitConfigBuilder().build())
        val app = RuntimeEnvironment.getApplication()
        val pager = LuxuryLocalMediaPager(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), null)
        val file = File(app.cacheDir, "edited.jpg").apply { writeBytes(ByteArray(2000) { it.toByte() }) }
        val media = MediaVo(0, "/sdcard/a.jpg")
        val events = ArrayList<MediaEvent>()
        val server = StandInServer.start()
        try {
            val task = ImageUploadTask(ImageUploadRequest(app, "jssdk_browserLuxuryImages", file))
            pager.uploadTasks[media] = task
            @Suppress("UNCHECKED_CAST")
            task.addListener(ImageUploadCallback(pager, media, ObservableValue { events += it }, 2) as UploadListener<ImageUploadRequest, ImageUploadDetail>)
            task.start()
            val end = System.currentTimeMillis() + 10_000
            while (events.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertEquals("imageModifiedUploadSuccess", events.single().action)
            assertEquals(2, events[0].position)
            assertTrue(events[0].progress.label, events[0].progress.label.endsWith("_edited.jpg"))
            assertTrue(pager.uploadTasks.isEmpty())
        } finally {
            server.stop()
        }
    }

    /** Save with isNeedWatermark 1: the watermark pictures come from the server, are merged over the image and saved as one PNG. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun savingWithWatermarkMergesTheServersPicturesOverTheImage() {
        val server = StandInServer.start()
        // the JVM cannot load Fresco's Android .so: its pooled buffers use the Java memory chunks instead of the native ones
        Fresco.shutDown()
        val app = RuntimeEnvironment.getApplication()
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build())
        try {
            NetworkManager.init(NetworkInitConfig.NetworkInitConfigBuilder().build())
            NetworkClientHolder.client = NetworkClient.create(NetworkClientOptions.NetworkClientOptionsBuilder("https://app.marketplace.example/")
                .addCallAdapterFactory(NetworkCallAdapterFactory.create()).build())
            val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
            val orig = server.putFile("orig.png", png)
            val opened = open("""{"callback":"cb","isNeedWatermark":"1","paramJSON":"{\"infoId\":\"42\"}","tabList":[{"name":"a","imgList":["$orig"]}]}""")
            shadowOf(opened.container.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            opened.view.onProgress(0)
            shadowOf(Looper.getMainLooper()).idle()
            val menu = opened.container.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
            menu.dialog!!.findViewById<LinearLayout>(R.id.preview_menu_items).getChildAt(0).performClick()
            val end = System.currentTimeMillis() + 15_000
            while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ralsavex").listFiles()!!.single()
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(saved.path))
            // the black image keeps its size; the half-white watermark is tiled over it, the round description picture sits on it
            val merged = ImageIO.read(saved)
            assertEquals(120 to 90, merged.width to merged.height)
            assertTrue(Integer.toHexString(merged.getRGB(0, 0)), (merged.getRGB(0, 0) and 0xff) in 100..160)
            assertEquals(0x336699, merged.getRGB(60, 80) and 0xffffff)
        } finally {
            Fresco.shutDown()
            server.stop()
        }
    }
}
