/*
 * Walks the picker's camera path. An empty TestMediaStore is registered as the media provider, the
 * picker is opened by route for 3 pictures, and its presenter's showWarning(null) launches
 * WizCameraActivity for a result. Two shots are taken, the second after the ratio toggle, and
 * confirm sets result 111 with both under shootPhotoResult. Handing that result back to the picker
 * must put the same paths, in the same order, into its presenter's picture data.
 */
package com.ralsavex.takephoto.selectPic.activity

import android.Manifest
import android.os.Looper
import app.media3.AppResources
import app.testing.waitFor
import com.facebook.drawee.backends.pipeline.Fresco
import com.ralsavex.takephoto.selectPic.fragment.CameraFragment
import com.ralsavex.takephoto.selectPic.fragment.PictureSelectFragment
import com.ralsavex.takephoto.selectPic.fragment.SelectPictureActivityVersionTwoTest.Companion.routeToPicker
import com.ralsavex.takephoto.selectPic.fragment.SelectPictureActivityVersionTwoTest.TestMediaStore
import com.ralsavex.uilib.vo.ImageViewVo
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
class WizCameraActivityTest {

    @Test
    fun pickerCameraTileOpensTheCameraWhoseShotsComeBackPicked() {
        val app = RuntimeEnvironment.getApplication()
        AppResources.appContext = app
        Fresco.initialize(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        // Kept empty, so the picker lists nothing and only the two shots reach the selection.
        TestMediaStore.pictures = listOf()
        // "media" is MediaStore's authority, so the picker's media queries reach this provider.
        Robolectric.buildContentProvider(TestMediaStore::class.java).create("media")
        val picker = routeToPicker(3)
        val grid = picker.supportFragmentManager.fragments.filterIsInstance<PictureSelectFragment>().single()

        // the camera tile asks the presenter, which opens route core/WizCamera/jump for 3 shots
        grid.presenter!!.showWarning(null)
        val started = shadowOf(picker).nextStartedActivityForResult
        assertEquals(WizCameraActivity::class.java.name, started.intent.component!!.className)
        val camera = Robolectric.buildActivity(WizCameraActivity::class.java, started.intent).setup().get()
        val fragment = camera.supportFragmentManager.findFragmentByTag("camera") as CameraFragment

        // shoot twice (the 4:3 ratio is toggled to 1:1 for the second), the strip holds both
        fragment.capturePhotoView.performClick()
        // Saving a shot finishes after the click returns, so the test polls the model instead of
        // reading it at once.
        waitFor { fragment.pictureModel.selectedImages.size == 1 }
        fragment.aspectRatioView.performClick()
        fragment.takePhoto()
        waitFor { fragment.pictureModel.selectedImages.size == 2 }
        val shots = fragment.pictureModel.selectedImages
        // Each shot keeps the ratio in force when it was taken, stored as the exact label text
        // with its spaces.
        assertEquals(listOf(" 4 : 3 ", " 1 : 1 "), shots.map { it.aspectRatio })
        assertTrue(shots.all { File(it.actualPath).length() > 0 })
        // The strip's adapter shows one cell per shot in the model.
        assertEquals(2, fragment.pictureAdapter.itemCount)

        // confirm: result 111 with the shots, which the picker takes as picked
        fragment.confirmButton.performClick()
        assertEquals(111, shadowOf(camera).resultCode)
        val result = shadowOf(camera).resultIntent
        assertEquals(shots.map { it.actualPath },
            result.getParcelableArrayListExtra<ImageViewVo>("shootPhotoResult")!!.map { it.actualPath })
        // The same intent is passed back, so the shadow matches it with the picker's pending
        // request.
        shadowOf(picker).receiveResult(started.intent, 111, result)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(shots.map { it.actualPath }, picker.presenter.pictureSelectData.imageList.map { it.actualPath })
    }
}
