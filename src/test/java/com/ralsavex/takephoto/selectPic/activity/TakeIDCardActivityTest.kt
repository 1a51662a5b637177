package com.ralsavex.takephoto.selectPic.activity

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
import app.image.config.PipelineConfigFactory
import app.kraken.bridge.openWebPage
import app.kraken.bridge.pageCall
import app.launch2.AppRouteTable
import app.media3.AppResources
import app.permission.request.UsageRecorder
import app.picker.PickerConfig
import app.picker.ui.ResIds
import com.facebook.drawee.backends.pipeline.Fresco
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import router.core.LineCenter
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TakeIDCardActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun routeLinkOpensTheCameraAndReturnsTheShotWithResult100() {
        val app = RuntimeEnvironment.getApplication()
        // what the boot sets up: image pipeline, app context, the file provider's prefix and the route table
        Fresco.initialize(app, PipelineConfigFactory.create(app, OkHttpClient()))
        AppResources.appContext = app
        PickerConfig.getInstance().tag = "com.example.luxurybusiness"
        AppRouteTable("app").routeLines.forEach { LineCenter.lines[it.key()] = it }
        val (page, web, bridge) = openWebPage("http://127.0.0.1:1/web/a.html")
        // Its flag outlives each test's application, so it is cleared before this page's use.
        UsageRecorder.initialized.set(false)
        // Granted up front, so opening the camera does not stop at a permission request.
        shadowOf(page.get().application).grantPermissions(Manifest.permission.CAMERA)

        // the web page opens the route link as jumpEntrance does; width is optional
        fun shoot(query: String): Pair<Int, Int> {
            pageCall(web, bridge, "jumpEntrance", """{"callback":"cb","jumpUri":"luxury://jump/core/takeIDCard/jump?$query"}""")
            // nextStartedActivity removes the intent it returns, so the second shoot call sees
            // only its own launch.
            val started = shadowOf(page.get()).nextStartedActivity
            assertEquals(TakeIDCardActivity::class.java.name, started.component!!.className)
            val activity = Robolectric.buildActivity(TakeIDCardActivity::class.java, started).setup().get()
            idle()
            val fragment = activity.takeIdCardFragment
            assertEquals("拍摄身份证", fragment.titleText.text.toString())
            // Read while the camera view is still shown; after the shot it is GONE.
            val frameWidth = fragment.cameraView.width
            activity.findViewById<View>(ResIds.take_button)!!.performClick()
            idle()
            // the shot is saved and shown for confirmation
            assertEquals(View.VISIBLE, fragment.completeView.visibility)
            assertEquals(View.GONE, fragment.cameraView.visibility)
            // Confirming the preview is what sets the result and finishes the activity.
            fragment.completeView.performClick()
            val shadow = shadowOf(activity)
            assertEquals(100, shadow.resultCode)
            assertTrue(activity.isFinishing)
            val saved = File(shadow.resultIntent.getStringExtra("resultPathKey")!!)
            assertTrue(saved.exists() && saved.name.endsWith(".jpg"))
            return frameWidth to BitmapFactory.decodeFile(saved.path).width
        }
        // without width the shot keeps the camera's full frame
        val (frame, full) = shoot("isFront=true&quality=80")
        // For example, if the camera view is 480 px wide, the image saved without width is 480 px
        // wide too.
        assertEquals(frame, full)
        // with width it is scaled down to it
        assertEquals(200, shoot("isFront=true&quality=80&width=200").second)
    }
}
