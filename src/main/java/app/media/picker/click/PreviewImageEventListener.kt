/*
 * Event listener for a preview's subsampling image view. It hides the fragment's progress wheel
 * once the image is ready or fails to load. A preview load error also swaps in the failure
 * drawable, while a full image load error leaves the current image in place. Tile errors get only
 * the PatchProxy check, and the image loaded and preview released events do nothing.
 */
package app.media.picker.click

import android.view.View
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.media.edit.DrawableRes
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageDetailFragment
import com.ralsavex.module.subsamplingscaleimageview.ZZSubsamplingScaleImageView

class PreviewImageEventListener(val fragment: PreviewImageDetailFragment, val imageView: ZZSubsamplingScaleImageView) : SubsamplingScaleImageView.OnImageEventListener {
    override fun onReady() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8049, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            // onReady fires once the view can display the image, so the loading wheel is no longer
            // needed.
            fragment.binding?.progressWheel?.visibility = View.GONE
        }
    }

    override fun onImageLoaded() {
    }

    override fun onPreviewLoadError(e: Exception?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false, 8050, arrayOf<Class<*>>(Exception::class.java), Void.TYPE).isSupported) {
            // The failure drawable is set before the wheel is hidden, so the user sees the failure
            // image rather than a blank view.
            imageView.setImage(ImageSource.resource(DrawableRes.media_store_image_failure))
            fragment.binding?.progressWheel?.visibility = View.GONE
        }
    }

    override fun onImageLoadError(e: Exception?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false, 8051, arrayOf<Class<*>>(Exception::class.java), Void.TYPE).isSupported) {
            fragment.binding?.progressWheel?.visibility = View.GONE
        }
    }

    /**
     * The body is empty after the check, so tile failures leave both the view and the wheel
     * unchanged.
     */
    override fun onTileLoadError(e: Exception?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false, 8052, arrayOf<Class<*>>(Exception::class.java), Void.TYPE).isSupported) {
        }
    }

    override fun onPreviewReleased() {
    }

    companion object {
        /**
         * Hook field read by the PatchProxy calls above. It is null unless assigned elsewhere.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
