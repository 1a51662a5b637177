/*
 * Runnable that removes cameraRecommendAreaText from the layout by setting it to GONE, so it no
 * longer takes up space. It holds the binding rather than the fragment, yet still consults
 * ImageCaptureFragment.changeQuickRedirect.
 */
package app.imagecapture.ui.listeners

import android.view.View
import com.meituan.robust.PatchProxy
import com.ralsavex.module.media.store.picker.business.imagecapture.ImageCaptureFragment
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentImageCaptureBinding

class HideBindingViewRunnable(
    @JvmField val binding: MediaStoreFragmentImageCaptureBinding,
) : Runnable {

    override fun run() {
        if (PatchProxy.proxy(arrayOf(binding), null, ImageCaptureFragment.changeQuickRedirect, true, 7950, arrayOf(MediaStoreFragmentImageCaptureBinding::class.java), Void.TYPE).isSupported) {
            return
        }
        binding.cameraRecommendAreaText.visibility = View.GONE
    }

}
