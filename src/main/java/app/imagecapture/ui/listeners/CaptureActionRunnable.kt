/*
 * Runnable that stops the fragment's camera preview. It does nothing when cameraCapture is null or
 * when the redirect on ImageCaptureFragment.changeQuickRedirect handles the call.
 */
package app.imagecapture.ui.listeners

import com.meituan.robust.PatchProxy
import com.ralsavex.module.media.store.picker.business.imagecapture.ImageCaptureFragment

class CaptureActionRunnable(
    @JvmField val fragment: ImageCaptureFragment,
) : Runnable {

    override fun run() {
        if (PatchProxy.proxy(arrayOf(fragment), null, ImageCaptureFragment.changeQuickRedirect, true, 7949, arrayOf(ImageCaptureFragment::class.java), Void.TYPE).isSupported) {
            return
        }
        fragment.cameraCapture?.stopPreview()
    }

}
