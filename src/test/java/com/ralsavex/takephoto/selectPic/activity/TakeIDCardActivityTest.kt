package com.ralsavex.takephoto.selectPic.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import app.image.config.PipelineConfigFactory
import app.media3.AppResources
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TakeIDCardActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun capturesSavesAndReturnsThePathWithResult100() {
        val app = RuntimeEnvironment.getApplication()
        // what the boot sets up: image pipeline, app context and the file provider's prefix
        Fresco.initialize(app, PipelineConfigFactory.create(app, OkHttpClient()))
        AppResources.appContext = app
        PickerConfig.getInstance().tag = "com.example.luxurybusiness"

        val intent = Intent(app, TakeIDCardActivity::class.java)
            .putExtra("isFront", true).putExtra("width", 200).putExtra("quality", 80).putExtra("type", "1")
        val activity = Robolectric.buildActivity(TakeIDCardActivity::class.java, intent).setup().get()
        idle()
        val fragment = activity.takeIdCardFragment
        assertEquals(View.VISIBLE, fragment.coverView.visibility)
        assertEquals("拍摄身份证", fragment.titleText.text.toString())

        activity.findViewById<View>(ResIds.take_button)!!.performClick()
        idle()
        // the captured frame is saved, scaled down to the asked width, and shown for confirmation
        assertEquals(View.VISIBLE, fragment.completeView.visibility)
        assertEquals(View.GONE, fragment.cameraView.visibility)

        fragment.completeView.performClick()
        val shadow = shadowOf(activity)
        assertEquals(100, shadow.resultCode)
        val saved = File(shadow.resultIntent.getStringExtra("resultPathKey")!!)
        assertTrue(saved.exists() && saved.name.endsWith(".jpg"))
        assertEquals(200, android.graphics.BitmapFactory.decodeFile(saved.path).width)
        assertTrue(activity.isFinishing)
    }
}
