package app.media.edit

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import com.ralsavex.module.media.store.base.ImageFile
import com.ralsavex.module.media.store.base.MediaFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PickerResultCacheTest {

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

    @Test
    fun resultOfALaunchReachesItsCallbackWithImageSizeAndIsRemoved() {
        val context = RuntimeEnvironment.getApplication()
        val jpeg = File(context.cacheDir, "picked.jpg")
        FileOutputStream(jpeg).use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val intent = Intent()
        PickerResultCache.putLaunchUniqueId(intent, 42L)
        val id = PickerResultCache.getLaunchUniqueId(intent)
        val recorder = Recorder()
        PickerResultCache.callbackMap[id] = recorder
        PickerResultCache.optionsMap[id] = MediaPickConfig.newBuilder().apply {
            editConfig = MediaEditConfig.newBuilder().apply { cropRatio = 3 }.build()
        }.build()
        assertEquals(3, PickerResultCache.getFileInfo(42L).options.maxCount)

        val picked: List<MediaFile> = listOf(ImageFile("image/jpeg", Uri.fromFile(jpeg), jpeg.length(), 7L, true))
        PickerResultCache.notifyResult(context, 42L, picked)
        awaitMain { recorder.files != null }

        val image = recorder.files!!.files!!.single() as ImageFile2
        assertEquals(jpeg.absolutePath, image.filePath)
        assertEquals(40, image.width)
        assertEquals(30, image.height)
        assertTrue(image.fromCamera)
        // the launch's entries are gone: a second result finds no callback, the config is the default
        assertNull(PickerResultCache.callbackMap[42L])
        assertEquals(12, PickerResultCache.getFileInfo(42L).options.maxCount)
    }

    @Test
    fun cancelTellsTheCallbackAndForgetsTheLaunch() {
        val recorder = Recorder()
        PickerResultCache.callbackMap[7L] = recorder
        PickerResultCache.cancelCallback(7L)
        awaitMain { recorder.cancelled }
        assertTrue(recorder.cancelled)
        assertNull(PickerResultCache.callbackMap[7L])
    }
}
