/*
 * Rotates the edit fragment's bitmap by -90 in the caller's coroutine context, then on the main
 * dispatcher clears the busy flag and either applies the result or shows an error toast.
 */
package app.media.editimage

import app.media2.BitmapDecoder
import app.ui.toast.ToastBuilder
import app.ui.toast.ToastStyle
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.EditImageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RotateImageTask(private val fragment: EditImageFragment) {

    suspend fun invokeSuspend() {
        val result = BitmapDecoder.rotate(fragment.bitmap, -90)
        withContext(Dispatchers.Main) {
            fragment.setBusy(false)
            // A null rotation result counts as failure.
            if (result == null) {
                ToastBuilder.make("旋转图片失败", ToastStyle.ERROR).show()
            } else {
                fragment.applyBitmap(result)
            }
        }
    }
}
