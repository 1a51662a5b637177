/*
 * Sizes the bottom control area under a 4:3 camera preview from the measured root view, shows the
 * capture button, and publishes the resulting height through the activity-scoped
 * MediaPickerViewModel. Every step reads the fragment's binding, so it acts on the fragment's
 * current views.
 */
package app.imagecapture.ui.listeners

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.meituan.robust.PatchProxy
import com.ralsavex.module.media.store.picker.business.imagecapture.ImageCaptureFragment
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel

class BottomLayoutRunnable(@JvmField val fragment: ImageCaptureFragment) : Runnable {
    override fun run() {
        if (PatchProxy.proxy(arrayOf(fragment), null, ImageCaptureFragment.changeQuickRedirect, true, 7935, arrayOf(ImageCaptureFragment::class.java), Void.TYPE).isSupported) {
            return
        }
        // Measured sizes are 0 until the root view has been measured. In that case previewHeight
        // is 0, no layout height is set, and only minControlHeight reaches the view model.
        val containerHeight = fragment.requireBinding().root.measuredHeight
        val containerWidth = fragment.requireBinding().root.measuredWidth
        // 232 dp converted to pixels, for example 696 at density 3.
        val minControlHeight = (232 * fragment.resources.displayMetrics.density).toInt()
        // This is the space left below a preview that is the width times 4/3 tall, in pixels.
        // Multiplying before dividing truncates only once: 1080x2340 gives 2340 - 1440 = 900.
        val previewHeight = containerHeight - containerWidth * 4 / 3
        fragment.requireBinding().apply {
            captureButton.visibility = View.VISIBLE
        }
        // The layout height is overridden only when the leftover space exceeds the minimum, as
        // with 900 > 696. Otherwise the height from the layout file stays.
        if (previewHeight > minControlHeight) {
            val layoutParams = fragment.requireBinding().bottomLayoutContent.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = previewHeight
            fragment.requireBinding().bottomLayoutContent.layoutParams = layoutParams
        }
        ViewModelProvider(fragment.requireActivity())[MediaPickerViewModel::class.java].apply {
            // The count never drops below the minimum: 900 stays 900, while a leftover of 500
            // becomes 696.
            val count = previewHeight.coerceAtLeast(minControlHeight)
            if (!PatchProxy.proxy(arrayOf(count), this, MediaPickerViewModel.changeQuickRedirect, false, 8245, arrayOf(Integer.TYPE), Void.TYPE).isSupported) {
                selectedCountInput.value = count
            }
        }
    }

}
