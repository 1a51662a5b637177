package com.ralsavex.uilib.lottie

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import android.view.View
import app.image.prefetch.RemoteLoadCallback
import app.testing.waitFor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import stubserver.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // legacy canvas clipRect is false, so Lottie would draw no layer
class LottieRemoteAnimateViewTest {
    /**
     * JUnit builds one instance per test, so each test gets its own server.
     */
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    /** A served composition whose image asset is a url: drawing it fetches the image, which lands on the asset and reports complete. */
    @Test
    fun servedCompositionGetsItsRemoteImage() {
        val app = RuntimeEnvironment.getApplication()
        // the JVM has no Fresco native libraries: Java memory chunks instead (left set up for later tests)
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .experiment().setNativeCodeDisabled(true).build())
        // Flag 0 is Base64.DEFAULT.
        val png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0)
        // putFile returns the url the file is served under. It goes into the asset's "p" field
        // with "u" left empty, so the path is the whole url.
        val image = server.putFile("asset.png", png)
        // A 10 by 10 composition with 30 frames at 30 fps. Its one image layer (ty 2) references
        // image_0 with an identity transform at full opacity.
        val json = """{"v":"5.5.2","fr":30,"ip":0,"op":30,"w":10,"h":10,"nm":"r","ddd":0,
            "assets":[{"id":"image_0","w":1,"h":1,"u":"","p":"$image","e":0}],
            "layers":[{"ddd":0,"ind":1,"ty":2,"nm":"i","refId":"image_0","sr":1,"ks":{"o":{"a":0,"k":100},
            "r":{"a":0,"k":0},"p":{"a":0,"k":[0,0,0]},"a":{"a":0,"k":[0,0,0]},"s":{"a":0,"k":[100,100,100]}},
            "ao":0,"ip":0,"op":30,"st":0,"bm":0}]}"""
        val url = server.putFile("anim.json", json.toByteArray())

        val view = LottieRemoteAnimateView(app, null)
        val events = mutableListOf<String>()
        view.loadCallback = object : RemoteLoadCallback {
            override fun loadStart() { events.add("start") }
            override fun loadComplete() { events.add("complete") }
        }
        view.setAnimationFromUrl(url)
        waitFor("composition loaded") { view.composition != null }
        // Kept so its bitmap can be checked after drawing.
        val asset = view.composition!!.images["image_0"]!!
        view.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 10, 10)
        // Drawing onto an offscreen bitmap is enough to make the view request its image assets.
        view.draw(Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)))
        waitFor("remote image loaded") { asset.bitmap != null }
        assertNotNull(server.lastRequest("/files/asset.png"))
        // Only "complete" is expected: a recorded "start", or a second "complete", would fail the
        // list equality.
        assertEquals(listOf("complete"), events)
    }

    /** Two image assets with one url: each gets the bitmap, and complete is reported once both have it. */
    @Test
    fun assetsSharingAUrlBothLoadAndComplete() {
        val app = RuntimeEnvironment.getApplication()
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .experiment().setNativeCodeDisabled(true).build())
        val image = server.putFile("shared.png", Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0))
        // The layer text is left unclosed, so that each entry below appends its own ind, nm and
        // refId and the closing brace.
        val layer = """{"ddd":0,"ty":2,"sr":1,"ks":{"o":{"a":0,"k":100},"r":{"a":0,"k":0},"p":{"a":0,"k":[0,0,0]},
            "a":{"a":0,"k":[0,0,0]},"s":{"a":0,"k":[100,100,100]}},"ao":0,"ip":0,"op":30,"st":0,"bm":0"""
        val json = """{"v":"5.5.2","fr":30,"ip":0,"op":30,"w":10,"h":10,"nm":"r","ddd":0,
            "assets":[{"id":"a","w":1,"h":1,"u":"","p":"$image","e":0},{"id":"b","w":1,"h":1,"u":"","p":"$image","e":0}],
            "layers":[$layer,"ind":1,"nm":"a","refId":"a"},$layer,"ind":2,"nm":"b","refId":"b"}]}"""
        val view = LottieRemoteAnimateView(app, null)
        val events = mutableListOf<String>()
        view.loadCallback = object : RemoteLoadCallback {
            override fun loadStart() { events.add("start") }
            override fun loadComplete() { events.add("complete") }
        }
        view.setAnimationFromUrl(server.putFile("two.json", json.toByteArray()))
        waitFor("composition loaded") { view.composition != null }
        view.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 10, 10)
        view.draw(Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)))
        // Waits until every asset in the composition, here both a and b, has a bitmap.
        waitFor("both assets loaded") { view.composition!!.images.values.all { it.bitmap != null } }
        // Two assets, yet a single "complete".
        assertEquals(listOf("complete"), events)
    }
}
