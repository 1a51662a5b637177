package com.ralsavex.module.media.store.picker.business

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import app.media.edit.MediaEditConfig
import app.media.edit.MediaFileList
import app.media.edit.MediaPickConfig
import app.media.edit.MediaSelectionCallback
import app.media.edit.PickerResultCache
import com.ralsavex.module.media.store.base.ImageFile
import com.ralsavex.module.media.store.picker.R
import media.picker.image.ImageResultIntent
import media.picker.image.MediaFileUriCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaStoreActivityTest {

    private class Recorder : MediaSelectionCallback {
        var files: MediaFileList? = null
        var cancelled = false
        override fun onFilesSelected(files: MediaFileList?) { this.files = files }
        override fun onCancel() { cancelled = true }
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Registers a launch the way the chooseMedia ability does and opens the picker on it. */
    private fun launch(id: Long, recorder: Recorder): MediaStoreActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        PickerResultCache.callbackMap[id] = recorder
        PickerResultCache.optionsMap[id] = MediaPickConfig.newBuilder().apply {
            editConfig = MediaEditConfig.newBuilder().apply { showCamera = true; enableCrop = false }.build()
        }.build()
        val intent = Intent(app, MediaStoreActivity::class.java)
        PickerResultCache.putLaunchUniqueId(intent, id)
        val activity = Robolectric.buildActivity(MediaStoreActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun albumOnlyLaunchShowsOneTabAndASubmittedPreviewPickReachesTheCallback() {
        val recorder = Recorder()
        val activity = launch(501L, recorder)
        // album tab only: the photo tab is off and no video capture fragment exists
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.content_container).adapter!!.itemCount)

        val jpeg = File(activity.cacheDir, "pick.jpg")
        FileOutputStream(jpeg).use { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val data = Intent()
        ImageResultIntent.putSelectedImages(data, listOf(ImageFile("image/jpeg", Uri.fromFile(jpeg), jpeg.length(), 1L, false)))
        ImageResultIntent.putSubmitFlag(data, true)
        // the image preview page (request 257) comes back submitted: result sent, picker closed
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, 257, Activity.RESULT_OK, data)
        awaitMain { recorder.files != null }
        assertEquals(1, recorder.files!!.files!!.size)
        assertTrue(activity.isFinishing)
        assertNull(PickerResultCache.callbackMap[501L])
    }

    @Test
    fun backCancelsTheLaunch() {
        val recorder = Recorder()
        val activity = launch(502L, recorder)
        activity.onBackPressed()
        awaitMain { recorder.cancelled }
        assertTrue(recorder.cancelled)
        assertNull(PickerResultCache.callbackMap[502L])
    }

    @Test
    fun previewTogglesTheShownImageAndSubmitsTheSelection() {
        val app = RuntimeEnvironment.getApplication()
        val a = ImageFile("image/jpeg", Uri.parse("content://media/external/images/media/1"), 10, 1, false)
        val b = ImageFile("image/jpeg", Uri.parse("content://media/external/images/media/2"), 10, 2, false)
        MediaFileUriCache.selectedFiles = listOf(a, b)
        // as the album grid opens it (request 257)
        val intent = Intent(app, PreviewImageActivity::class.java).putExtra("currentImage", b)
        ImageResultIntent.putSelectedImages(intent, emptyList())
        val activity = Robolectric.buildActivity(PreviewImageActivity::class.java, intent).setup().get()
        awaitMain { activity.viewDataBinding.previewContainer.adapter!!.itemCount == 2 }
        assertEquals(2, activity.viewDataBinding.previewContainer.adapter!!.itemCount)
        val select = activity.viewDataBinding.titleBarSelectContainer
        select.performClick(); select.performClick(); select.performClick()
        activity.viewDataBinding.submitBtn.performClick()
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(listOf(b), ImageResultIntent.getSelectedImages(result))
        assertTrue(ImageResultIntent.isSubmit(result))
        MediaFileUriCache.selectedFiles = null
    }
}
