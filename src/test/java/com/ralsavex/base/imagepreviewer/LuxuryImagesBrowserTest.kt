/*
 * Exercises the luxury image browser under Robolectric. It covers opening the browser from a page
 * bridge call, its tabs, tag strip, text page and action button, and the review-only mode used by
 * the picker. It also covers saving to the gallery with and without a watermark, video controls,
 * error reporting, parceling and the events a web page hears. Most tests go through open(), which
 * builds a host activity, initializes Fresco if needed, sends browserLuxuryImages over the page
 * bridge and builds the ImagePreviewerContainerActivity from the intent the host started. Tests
 * that change global state such as the router's lines or Fresco put it back in finally.
 */
package com.ralsavex.base.imagepreviewer

import app.permission.request.UsageRecorder
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import app.bootstrap.AppConfigFactory
import app.kraken.bridge.PageRecorder
import app.kraken.bridge.activityHost
import app.testing.useAppApiClient
import app.testing.waitFor
import com.ralsavex.module.core.boot.Stage
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertArrayEquals
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import java.util.concurrent.TimeUnit
import androidx.fragment.app.FragmentActivity
import app.image.config.PipelineConfigFactory
import app.imagepreview.luxury.VideoPreviewHolder
import app.network.NetworkManager
import app.network.init.NetworkInitConfig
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
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import android.os.Parcel
import android.os.Parcelable
import app.track.LogConfigBuilder
import app.track.TrackerHolder
import com.ralsavex.base.imagepreviewer.common.TopImageData
import java.util.concurrent.CountDownLatch
import org.robolectric.shadows.ShadowLog
import app.media3.AppResources
import app.photo.click.PreviewVideoClickListener
import com.ralsavex.takephoto.selectPic.fragment.PictureSelectFragment
import com.ralsavex.takephoto.selectPic.fragment.SelectPictureActivityVersionTwoTest
import com.ralsavex.uilib.vo.VideoVo
import android.widget.TextView
import app.launch2.ZZRouterInitializer
import router.core.LineCenter
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebContainerActivity
import app.kraken.bridge.openWebPage
import app.kraken.bridge.pageCall
import com.ralsavex.module.image.editor.api.page.EditImageOutput
import org.robolectric.annotation.GraphicsMode
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import webview.ability.AppJsBridge

@RunWith(RobolectricTestRunner::class)
class LuxuryImagesBrowserTest {

    /**
     * Pairs the page that made the call with the container it opened. view is looked up on each
     * access and expects exactly one fragment, the browser.
     */
    private data class Opened(val page: PageRecorder, val container: ImagePreviewerContainerActivity) {
        val view get() = container.supportFragmentManager.fragments.single() as LuxuryLocalMediaView
    }

    /**
     * Returns only after the container is set up and the looper idled, so the browser fragment is
     * already in place for the caller.
     */
    private fun open(json: String): Opened {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Fresco keeps process-wide state, so it is initialized only if no earlier test has done
        // so.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(host.application, PipelineConfigFactory.create(host.application, OkHttpClient()))
        val page = PageRecorder(host, activityHost(host))
        // PageRecorder records every reply; tests read them later from page.calls.
        page.call(page.bridge(), "v1", "browserLuxuryImages", json)
        val intent = shadowOf(host).nextStartedActivity
        // Fails at once if the call started anything other than the image container.
        assertEquals(ImagePreviewerContainerActivity::class.java.name, intent.component!!.className)
        // The container is built from the very intent the host started, so its extras carry the
        // JSON.
        val container = Robolectric.buildActivity(ImagePreviewerContainerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return Opened(page, container)
    }

    @Test
    fun pageOpensTheBrowserOnTheChosenImageAndHearsTheClose() {
        // selectedIndex 1 points at the second image. The second tab has no imgList.
        val opened = open("""{"callback":"cb","selectedIndex":1,"tabList":[{"name":"正面","imgList":["/sdcard/a.jpg","/sdcard/b.jpg"]},{"name":"空"}]}""")
        val (page, container) = opened
        val view = opened.view
        // the tab without images is dropped; the pager starts on the chosen image
        assertEquals(1, view.tabItems.size)
        assertEquals(listOf("/sdcard/a.jpg", "/sdcard/b.jpg"), view.allMedia.map { (it.content as LuxuryImageData).url })
        // Pager item 1 is b.jpg, the chosen image.
        assertEquals(1, view.mediaPager!!.viewPager!!.currentItem)
        view.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(container.isFinishing)
        // the page hears the close on the same request, with the image in view
        val close = page.calls.last().third!!.param!!
        assertEquals("close", close["callbackType"])
        // position is the pager's current item when closed, here still 1.
        assertEquals(1, close["position"])
    }

    /** The tab in view is drawn white and larger; the other tabs are half transparent. */
    @Test
    fun theTabInViewStandsOutFromTheOthers() {
        val opened = open("""{"callback":"cb","tabList":[{"name":"正面","imgList":["/sdcard/a.jpg"]},{"name":"细节","imgList":["/sdcard/b.jpg"]}]}""")
        val tabs = opened.view.mediaPager!!.tabView!!
        // textSize is in pixels, so the expected sizes are multiplied by density. The 0.5 delta
        // allows for rounding.
        val density = opened.container.resources.displayMetrics.density
        assertEquals(android.graphics.Color.WHITE, tabs.getTabView(0)!!.currentTextColor)
        assertEquals(17 * density, tabs.getTabView(0)!!.textSize, 0.5f)
        assertEquals(android.graphics.Color.parseColor("#80FFFFFF"), tabs.getTabView(1)!!.currentTextColor)
        assertEquals(14 * density, tabs.getTabView(1)!!.textSize, 0.5f)
    }

    /** Tag strip (one tag a group, following the page), a text page and the tab's action button that opens its route. */
    @Test
    fun tagsFollowThePageTextPageShowsAndActionButtonOpensItsRoute() {
        // The router's line table is global, so a copy is kept and restored in finally.
        val routes = HashMap(LineCenter.lines)
        // Registers the routes that the action button's jumpUrl resolves through.
        ZZRouterInitializer().execute(AppConfigFactory.buildConfig(RuntimeEnvironment.getApplication(), Stage.PRIVACY_GRANTED))
        try {
            // topImgUIType 1 with newTopImgList gives one tag group per title. imgDataList holds
            // two images and, as the third page, a text-only entry.
            val opened = open("""{"callback":"cb","topImgUIType":"1","tabList":[{"name":"a",
                "actionButton":{"text":"看详情","jumpUrl":"route://jump/core/web/jump?url=http%3A%2F%2F127.0.0.1%3A1%2Fd.html"},
                "newTopImgList":[{"title":"正面","topImgList":[{"img":"/sdcard/t1.jpg"}]},{"title":"细节","topImgList":[{"img":"/sdcard/t2.jpg"}]}],
                "imgDataList":[{"url":"/sdcard/a.jpg"},{"url":"/sdcard/b.jpg"},{"textContentVo":{"title":"评测","topTip":"仅供参考"}}]}]}""")
            val view = opened.view
            val pager = view.mediaPager!!
            // Two tag groups, one per newTopImgList entry.
            assertEquals(2, view.topImageRecycler.adapter!!.itemCount)
            pager.viewPager!!.currentItem = 1
            shadowOf(Looper.getMainLooper()).idle()
            // Moving to page 1 selects the second tag and deselects the first.
            assertEquals(listOf(false, true), view.topImageDataList.map { it.selected })
            pager.viewPager!!.currentItem = 2
            shadowOf(Looper.getMainLooper()).idle()
            // Page 2 is the text entry, and its title is bound into text_title.
            assertEquals("评测", pager.viewPager!!.findViewById<TextView>(R.id.text_title).text.toString())
            pager.viewPager!!.currentItem = 0
            shadowOf(Looper.getMainLooper()).idle()
            // Back on page 0, the tab's action button shows its configured text.
            assertEquals("看详情", pager.actionButton0!!.text.toString())
            pager.actionButton0!!.performClick()
            // Clicking the button follows the jump route, which starts the web container.
            assertEquals(WebContainerActivity::class.java.name, shadowOf(opened.container).nextStartedActivity.component!!.className)
        } finally {
            LineCenter.lines.clear()
            LineCenter.lines.putAll(routes)
        }
    }

    /** With needSlideCallback 1, swiping to another page tells the page its index and image. */
    @Test
    fun swipingTellsThePageTheIndexInView() {
        val opened = open("""{"callback":"cb","needSlideCallback":1,"tabList":[{"name":"正面","imgList":["/sdcard/a.jpg","/sdcard/b.jpg"]}]}""")
        // Drops the calls made while opening, so only the slide event remains.
        opened.page.calls.clear()
        opened.view.mediaPager!!.viewPager!!.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        // single() also checks that one swipe sends exactly one event.
        val slide = opened.page.calls.single().third!!.param!!
        assertEquals("slide", slide["callbackType"])
        assertEquals(1, slide["position"])
        assertEquals("/sdcard/b.jpg", slide["imageUrl"])
    }

    @Test
    fun reviewOnlyPreviewFallsBackToTheFirstItemAndShowsOnce() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(host.application, PipelineConfigFactory.create(host.application, OkHttpClient()))
        // Each vo gets its index in the list as its position.
        val vos = MediaPreviewLauncher.buildMediaVos(listOf("/sdcard/a.jpg", "/sdcard/b.jpg"))
        assertEquals(listOf(0, 1), vos.map { it.position })

        // Start position 5 is past the two items, so the browser falls back to item 0.
        MediaPreviewLauncher.showReviewMode(host.supportFragmentManager, vos, 5)
        shadowOf(Looper.getMainLooper()).idle()
        val view = host.supportFragmentManager.fragments.single() as LuxuryLocalMediaView
        assertEquals("REVIEW_MODE", view.selectionMode)
        assertEquals(0, view.firstPosition)
        // In this mode each item's content is the path string itself, not a LuxuryImageData.
        assertEquals(listOf("/sdcard/a.jpg", "/sdcard/b.jpg"), view.allMedia.map { it.content })
        assertEquals(0, view.mediaPager!!.viewPager!!.currentItem)
    }

    /** The picker's recorded video: a tap on its cell (PreviewVideoClickListener) opens the review-only browser on it. */
    @Test
    fun pickersRecordedVideoOpensTheReviewOnlyBrowser() {
        val app = RuntimeEnvironment.getApplication()
        // The router's line table is global; it is copied here and restored in finally.
        val routes = HashMap(LineCenter.lines)
        try {
            // Gives AppResources the application context before the picker and player code run.
            AppResources.appContext = app
            if (!Fresco.hasBeenInitialized()) Fresco.initialize(app, PipelineConfigFactory.create(app, OkHttpClient()))
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            // The test media store holds no pictures, so the grid starts with none.
            SelectPictureActivityVersionTwoTest.TestMediaStore.pictures = listOf()
            // Registers the provider under the media authority that the picker queries.
            Robolectric.buildContentProvider(SelectPictureActivityVersionTwoTest.TestMediaStore::class.java).create("media")
            val picker = SelectPictureActivityVersionTwoTest.routeToPicker()
            val grid = picker.supportFragmentManager.fragments.filterIsInstance<PictureSelectFragment>().single()
            // The grid's adapter is created later than the fragment, so the test waits for it
            // before use.
            waitFor { grid.adapter != null }
            // the recorder (request 100) hands back its video
            grid.onActivityResult(100, Activity.RESULT_OK, Intent().putExtra("recordVideoVo", VideoVo().apply { videoLocalPath = "/sdcard/v.mp4" } as Parcelable))
            // The listener gets the grid's adapter and a plain View. The assert below shows the
            // video it opens is the one handed to the grid.
            PreviewVideoClickListener(grid.adapter!!).onClick(android.view.View(picker))
            shadowOf(Looper.getMainLooper()).idle()
            val view = picker.supportFragmentManager.fragments.filterIsInstance<LuxuryLocalMediaView>().single()
            assertEquals("REVIEW_MODE", view.selectionMode)
            // single() also checks that the browser holds only the recorded video.
            assertEquals("/sdcard/v.mp4", (view.allMedia.single().content as VideoVo).videoLocalPath)
            // Releases the players so none outlive the test.
            view.releasePlayers()
        } finally {
            LineCenter.lines.clear()
            LineCenter.lines.putAll(routes)
        }
    }

    /** Long press on a local image, "save" in the menu, storage granted: the file is copied to DCIM/shopapp and a toast names it. */
    @Test
    fun longPressSavesALocalImageToTheGallery() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(host.application, PipelineConfigFactory.create(host.application, OkHttpClient()))
        UsageRecorder.initialized.set(false) // an earlier boot's scene records would decide instead of the grant
        shadowOf(host.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // 3000 bytes of a repeating 0 to 6 pattern. This is not a decodable image, only content to
        // compare after the copy.
        val src = File(host.cacheDir, "local.png").apply { writeBytes(ByteArray(3000) { (it % 7).toByte() }) }
        MediaPreviewLauncher.showReviewMode(host.supportFragmentManager, MediaPreviewLauncher.buildMediaVos(listOf(src.path)), 0)
        shadowOf(Looper.getMainLooper()).idle()
        val view = host.supportFragmentManager.fragments.single() as LuxuryLocalMediaView
        view.onProgress(0) // the pager's long press on page 0
        shadowOf(Looper.getMainLooper()).idle()
        val menu = host.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        // The first entry in the menu is save.
        menu.dialog!!.findViewById<LinearLayout>(R.id.preview_menu_items).getChildAt(0).performClick()
        // The expected target folder under the public DCIM directory.
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "shopapp")
        // The toast appears when the save ends, so the test waits for it before listing the
        // folder.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        val saved = dir.listFiles()!!.single()
        // The bytes are equal, so the file was copied as is, not re-encoded.
        assertArrayEquals(src.readBytes(), saved.readBytes())
        // The toast text is the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(saved.path))
    }

    @Test
    fun videoPageMutesSeeksSpeedsUpWhileHeldAndPinchZooms() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(host.application, PipelineConfigFactory.create(host.application, OkHttpClient()))
        // videoUrl and videoDuration are set through reflection on the declared fields. The
        // duration of 60 000 ms is what the seek below scales against.
        val video = LuxuryMediaData().apply {
            javaClass.getDeclaredField("videoUrl").apply { isAccessible = true }.set(this, "http://127.0.0.1:9/v.mp4")
            javaClass.getDeclaredField("videoDuration").apply { isAccessible = true }.set(this, 60_000L)
        }
        val vo = MediaVo(1, video.asVideoVo())
        MediaPreviewLauncher.showReviewMode(host.supportFragmentManager, listOf(vo), 0)
        shadowOf(Looper.getMainLooper()).idle()
        val view = host.supportFragmentManager.fragments.single() as LuxuryLocalMediaView
        // Each video page keeps its holder as a view tag under id_player.
        val holder = view.mediaPager!!.videoCacheViews[0]!!.view.getTag(R.id.id_player) as VideoPreviewHolder
        assertTrue(holder.player != null)
        // Mute is toggled from whatever state it starts in; two toggles must restore that state.
        val muted = holder.isMuted()
        holder.toggleMute(false)
        assertEquals(!muted, holder.isMuted())
        holder.toggleMute(false)
        assertEquals(muted, holder.isMuted())
        // letting go of the bar at 25% seeks a quarter into the 60 s video
        holder.seekBar.progress = 25
        // Stopping the touch is what triggers the seek: 25 of 100 times 60 000 ms gives 15 000 ms.
        shadowOf(holder.seekBar).onSeekBarChangeListener.onStopTrackingTouch(holder.seekBar)
        assertEquals(15_000L, holder.player.currentPosition)
        // holding the video plays it at 2x until the finger lifts
        val t = SystemClock.uptimeMillis()
        holder.zoomPlayerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // One second of looper time lets the hold be recognised, so the 2x speed has started.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(2f, holder.player.playbackParameters.speed)
        // Lifting the finger restores normal speed at once, with no idling.
        holder.zoomPlayerView.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertEquals(1f, holder.player.playbackParameters.speed)
        // two fingers spreading from 200 to 400 px apart zoom the video to 2x; on release it eases back to 1x
        val zoom = holder.zoomPlayerView
        // Builds one event with a pointer per x value, all at y 300, with pointer ids numbered
        // from 0.
        fun fingers(action: Int, vararg xs: Float) = zoom.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, xs.size,
            Array(xs.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } },
            Array(xs.size) { MotionEvent.PointerCoords().apply { x = xs[it]; y = 300f; pressure = 1f; size = 1f } }, 0, 0, 1f, 1f, 0, 0, 0, 0))
        fingers(MotionEvent.ACTION_DOWN, 100f)
        // The second finger goes down at index 1, so the fingers start 200 px apart.
        fingers(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 300f)
        fingers(MotionEvent.ACTION_MOVE, 100f, 300f)
        // Spreading to 0 and 400 px doubles the span, 400 / 200, so the player view's scale should
        // be 2.
        fingers(MotionEvent.ACTION_MOVE, 0f, 400f)
        val shown = zoom.findViewById<android.view.View>(R.id.video_player_view)
        assertEquals(2f, shown.scaleX, 0.01f)
        // The second finger lifts first, then the first one, ending the gesture.
        fingers(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0f, 400f)
        fingers(MotionEvent.ACTION_UP, 0f)
        // One second of looper time lets the ease back to 1x finish.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(1f, shown.scaleX)
        // Releases the player so it does not outlive the test.
        view.releasePlayers()
    }

    /** A holder built again on a video page's view takes its player over: a video that fails to load is reported once, not once per holder. */
    @Test
    fun aHolderBuiltAgainOnTheVideoViewReportsTheFailureOnce() {
        // Serves files put into it over HTTP; it is stopped in finally.
        val server = StandInServer.start()
        try {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            if (!Fresco.hasBeenInitialized()) Fresco.initialize(host.application, PipelineConfigFactory.create(host.application, OkHttpClient()))
            // Tracker reports go through this client, which writes them on its own handler.
            val client = LogConfigBuilder(host.application).apply { dirName = "lego_video" }.build()
            TrackerHolder.tracker.client = client
            // The server serves text under an mp4 name, so the player fails to load it.
            val video = VideoVo().apply { videoUrl = server.putFile("v.mp4", "not a video".toByteArray()) }
            MediaPreviewLauncher.showReviewMode(host.supportFragmentManager, listOf(MediaVo(1, video)), 0)
            shadowOf(Looper.getMainLooper()).idle()
            val view = host.supportFragmentManager.fragments.single() as LuxuryLocalMediaView
            val page = view.mediaPager!!.videoCacheViews[0]!!.view
            val first = page.getTag(R.id.id_player) as VideoPreviewHolder
            // Counts the error reports in the log. It first idles the main looper briefly, then
            // posts a marker to the client's handler and waits for it, so reports queued before
            // the marker have been written.
            fun reports(): Int {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
                val written = CountDownLatch(1)
                client.getHandler().post { written.countDown() }
                written.await(10, TimeUnit.SECONDS)
                return ShadowLog.getLogsForTag("Lego").count { it.msg.contains("zzvideo\u0001playError") }
            }
            // The first holder's failure leads to one report.
            waitFor { reports() == 1 }
            // A second holder is built on the same page view, reusing the first holder's container
            // and page source.
            VideoPreviewHolder(page, video, false, first.containerView, first.pageSource)
            waitFor { reports() >= 2 }
            // waitFor lets the second report arrive; this assert then checks that it stayed at two
            // and no third one followed.
            assertEquals(2, reports())
            view.releasePlayers()
        } finally {
            server.stop()
        }
    }

    /** A picture's data read back from a parcel, as an intent or bundle carries it, keeps its url, tag picture and flaw title. */
    @Test
    fun imageDataComesBackFromAParcel() {
        val data = LuxuryImageData("/sdcard/a.jpg", TopImageData().apply { img = "/sdcard/tag.jpg" }).apply { flawTitle = "划痕" }
        val parcel = Parcel.obtain()
        // writeParcelable records the class, so readParcelable can find its creator with the class
        // loader given.
        parcel.writeParcelable(data, 0)
        // Rewinds the parcel before reading.
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<LuxuryImageData>(LuxuryImageData::class.java.classLoader)!!
        // flawTitle is set after construction, so it must travel through the parcel too.
        assertEquals(listOf("/sdcard/a.jpg", "/sdcard/tag.jpg", "划痕"), listOf(back.url, back.topImageData!!.img, back.flawTitle))
    }

    /** From a web page: feedback (jump, close, the feedback page's result), AI-flaw switch, top tip, leaving a video and an edited image's upload reach the page on the same request. */
    @Test
    fun webPageHearsTheBrowsersEvents() {
        val server = StandInServer.start()
        // The router's line table is global; it is copied here and restored in finally.
        val routes = HashMap(LineCenter.lines)
        ZZRouterInitializer().execute(AppConfigFactory.buildConfig(RuntimeEnvironment.getApplication(), Stage.PRIVACY_GRANTED))
        try {
            // Sets up networking for the upload of the edited image.
            NetworkManager.init(NetworkInitConfig.NetworkInitConfigBuilder().build())
            val (page, web, bridge) = openWebPage("http://127.0.0.1:1/web/goods.html")
            if (!Fresco.hasBeenInitialized()) Fresco.initialize(page.get().application, PipelineConfigFactory.create(page.get().application, OkHttpClient()))
            // imageSupportEdit 1 makes the action button open the edit page. The tab carries a
            // feedback block, a top tip, an image with a flaw picture and then a video.
            pageCall(web, bridge, "browserLuxuryImages", """{"callback":"cb","imageSupportEdit":"1","tabList":[{"name":"a","imgTopTip":"看{细节}",
                "feedBack":{"text":"t","btnText":"反馈","jumpUrl":"route://jump/core/web/jump?url=http%3A%2F%2F127.0.0.1%3A1%2Ffb.html"},
                "imgDataList":[{"url":"/sdcard/a.jpg","flawUrl":"/sdcard/f.jpg"},{"videoUrl":"http://127.0.0.1:9/v.mp4","videoDuration":60000}]}]}""")
            // The container is built from the intent that the web page's activity started.
            val container = Robolectric.buildActivity(ImagePreviewerContainerActivity::class.java, shadowOf(page.get()).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val pager = (container.supportFragmentManager.fragments.single() as LuxuryLocalMediaView).mediaPager!!
            // Clicks a view found inside the pager, then idles so the event reaches the page.
            fun tap(id: Int) = pager.viewPager!!.findViewById<android.view.View>(id).performClick().also { shadowOf(Looper.getMainLooper()).idle() }
            // Asserts that the last JavaScript the WebView ran carries the given callbackType, and
            // returns that script for further checks.
            fun heard(type: String) = shadowOf(web).lastEvaluatedJavascript.also { assertTrue(it, it.contains("\"callbackType\":\"$type\"")) }

            tap(R.id.cl_feedback)
            heard("feedbackClickJump")
            // The feedback jump opens a web container on the feedback route.
            val feedbackPage = shadowOf(page.get()).nextStartedActivity
            assertEquals(WebContainerActivity::class.java.name, feedbackPage.component!!.className)
            tap(R.id.iv_feedback_close)
            heard("feedbackClickClose")
            // The feedback page's result goes to the page activity that started it. This type and
            // result code are then reported as a submit.
            shadowOf(page.get()).receiveResult(feedbackPage, Activity.RESULT_OK,
                Intent().putExtra("notifyResult_type", "ued_baichuan_feedback").putExtra("notifyResult_resultCode", 1))
            heard("feedbackClickSubmit")
            tap(R.id.image_source_flaw_btn)
            // One tap on the flaw button reports state 0.
            assertTrue(heard("AIFlawButtonClick").contains("\"state\":\"0\""))
            tap(R.id.iv_img_top_tip_close)
            heard("imgTopTipClose")
            // Moving to the video page and back reports that the video left view, along with its
            // URL.
            pager.viewPager!!.currentItem = 1
            pager.viewPager!!.currentItem = 0
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(heard("videoNotVisible").contains("\"videoUrl\":\"http://127.0.0.1:9/v.mp4\""))

            // the edit page (EditImageContract) gives back an edited file; it is uploaded to the server and the page hears its address
            pager.actionButton0!!.performClick()
            // The container starts the edit page for a result.
            val editPage = shadowOf(container).nextStartedActivityForResult
            val edited = File(container.cacheDir, "edited.jpg").apply { writeBytes(ByteArray(2000) { it.toByte() }) }
            // The edited output carries the file path and is returned through the container.
            shadowOf(container).receiveResult(editPage.intent, Activity.RESULT_OK, Intent().putExtra("key_edit_image_output", EditImageOutput(edited.path)))
            // The upload finishes later, so the test waits for its success event.
            waitFor { shadowOf(web).lastEvaluatedJavascript.contains("imageModifiedUploadSuccess") }
            // The address the page hears contains the edited file's name after an underscore.
            assertTrue(heard("imageModifiedUploadSuccess").contains("_edited.jpg"))
            container.finish()
        } finally {
            LineCenter.lines.clear()
            LineCenter.lines.putAll(routes)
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
            useAppApiClient()
            // A 120 by 90 RGB image with its default all-black pixels, encoded as PNG.
            val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
            val orig = server.putFile("orig.png", png)
            // isNeedWatermark 1 and a paramJSON with an infoId, passed as escaped JSON inside the
            // JSON.
            val opened = open("""{"callback":"cb","isNeedWatermark":"1","paramJSON":"{\"infoId\":\"42\"}","tabList":[{"name":"a","imgList":["$orig"]}]}""")
            shadowOf(opened.container.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // The pager's long press on page 0 opens the save menu.
            opened.view.onProgress(0)
            shadowOf(Looper.getMainLooper()).idle()
            val menu = opened.container.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
            menu.dialog!!.findViewById<LinearLayout>(R.id.preview_menu_items).getChildAt(0).performClick()
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            // The save goes into its own folder under DCIM; single() checks that exactly one file
            // is there.
            val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ralsavex").listFiles()!!.single()
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(saved.path))
            // the black image keeps its size; the half-white watermark is tiled over it, the round description picture sits on it
            val merged = ImageIO.read(saved)
            // The result keeps the source size, so the watermark is drawn onto the image rather
            // than changing its size.
            assertEquals(120 to 90, merged.width to merged.height)
            // A blue channel between 100 and 160 at the corner shows a partly white layer over the
            // black. The pixel in hex is the failure message.
            assertTrue(Integer.toHexString(merged.getRGB(0, 0)), (merged.getRGB(0, 0) and 0xff) in 100..160)
            // A fixed colour at (60, 80), where the description picture is expected to sit; alpha
            // is masked off.
            assertEquals(0x336699, merged.getRGB(60, 80) and 0xffffff)
        } finally {
            // Fresco is shut down so later tests initialize it again with their own config.
            Fresco.shutDown()
            server.stop()
        }
    }
}
