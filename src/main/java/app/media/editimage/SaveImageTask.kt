/*
 * Saves the edit fragment's crop or mosaic bitmap to a file, then on the main dispatcher clears
 * the busy flag and either shows a failure toast or hands the file on and closes the fragment.
 */
package app.media.editimage

import android.os.Handler
import android.os.Looper
import app.ui.toast.ToastBuilder
import app.ui.toast.ToastStyle
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.EditImageFragment
import app.log.Logger
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveImageTask(private val fragment: EditImageFragment) {

    suspend fun invokeSuspend() {
        // Shared with the callback posted to the main thread
        val outputFile = Ref.ObjectRef<File>()
        try {
            // 101: crop mode, 102: mosaic mode
            outputFile.element = when (fragment.mode) {
                101 -> fragment.saveBitmapToFile(fragment.binding?.cropContent?.croppedImage)
                102 -> fragment.saveBitmapToFile(fragment.binding?.mosaicContent?.mosaicBitmap)
                else -> null
            }
        } catch (e: Throwable) {
            // Any throwable leaves the reference unset, so the failure toast below is shown.
            Logger.error(30, "[${fragment.javaClass.simpleName}] -> saveImage err", e)
        }
        withContext(Dispatchers.Main) {
            fragment.setBusy(false)
            // Modes other than 101 and 102 also end up here.
            if (outputFile.element == null) {
                ToastBuilder.make("图片保存失败，code: 101", ToastStyle.ERROR).show()
            } else {
                // Posting runs the callback only after this main-thread block, including the
                // popBackStack request, has finished.
                Handler(Looper.getMainLooper()).post(FragmentCallbackRunnable(fragment, outputFile))
                fragment.parentFragmentManager.popBackStack()
            }
        }
    }
}
