/*
 * Covers the three ways ZZTakePictureActivity ends. start() builds it with the target path in the
 * "picture" extra. The external storage state set before start() decides whether the system camera
 * is launched with request 100 or a DialogFragment tip is shown. A RESULT_OK from the camera
 * finishes with result 111 and that path under shootPhotoResult. A cancel finishes with
 * RESULT_CANCELED and no list, and the tip's first button finishes the page.
 */
package com.ralsavex.takephoto.selectPic.activity

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import app.media3.AppResources
import app.picker.ui.ResIds
import com.ralsavex.takephoto.selectPic.fragment.DialogFragment
import com.ralsavex.uilib.vo.ImageViewVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class ZZTakePictureActivityTest {

    private fun start(): ZZTakePictureActivity {
        val app = RuntimeEnvironment.getApplication()
        // Set before setup() creates the activity.
        AppResources.appContext = app
        val intent = Intent(app, ZZTakePictureActivity::class.java).putExtra("picture", "/sdcard/shot.jpg")
        return Robolectric.buildActivity(ZZTakePictureActivity::class.java, intent).setup().get()
    }

    @Test
    fun shotPathComesBackUnderShootPhotoResultWithCode111() {
        // This must come before start(), because the activity makes its storage check while it is
        // being set up.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val activity = start()
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.action)
        assertEquals(100, camera.requestCode)

        // The camera's reply carries no data; the returned path is the one passed in the extra, as
        // the next asserts show.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        assertEquals(111, shadowOf(activity).resultCode)
        val shots = shadowOf(activity).resultIntent.getParcelableArrayListExtra<ImageViewVo>("shootPhotoResult")!!
        assertEquals(listOf("/sdcard/shot.jpg"), shots.map { it.actualPath })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancellingTheCameraClosesThePageWithoutAShot() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val activity = start()
        val camera = shadowOf(activity).nextStartedActivityForResult

        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertNull(shadowOf(activity).resultIntent?.getParcelableArrayListExtra<ImageViewVo>("shootPhotoResult"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutStorageATipIsShownAndItsButtonClosesThePage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED)
        val activity = start()
        // Idled so the tip's fragment transaction is committed before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        val tip = activity.supportFragmentManager.findFragmentByTag("DialogFragment") as DialogFragment
        tip.requireView().findViewById<TextView>(ResIds.border_textview_first)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
