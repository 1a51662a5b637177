/*
 * Runs when the final image of a top image item is set and pulses that item's white dot. The dot
 * grows to 1.6 times its size over 700 ms, and ImageScaleAnimatorListener then brings it back. The
 * pulse runs only for a selected entry whose poiX and poiY are both non-zero. onFinalImageSet
 * forwards to a typed variant, and every step is first offered to PatchProxy, including two
 * adapter-level dispatches. Any one of these dispatches can stop the pulse.
 */
package app.imagepreview.luxury

import android.graphics.drawable.Animatable
import android.widget.ImageView

import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.base.imagepreviewer.common.TopImageData
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalTopImageAdapter

class TopImageLoadListener(
    private val data: TopImageData,
    private val adapter: LuxuryLocalTopImageAdapter,
    private val holder: LuxuryLocalTopImageAdapter.LuxuryLocalTopImageViewHolder
) : BaseControllerListener<ImageInfo>() {

    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
        if (PatchProxy.proxy(
                arrayOf(id, imageInfo, animatable),
                this,
                changeQuickRedirect,
                false,
                712,
                arrayOf(String::class.java, Any::class.java, Animatable::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The untyped override hands off to the variant taking ImageInfo, which has its own
        // dispatch.
        onFinalImageSetTyped(id, imageInfo, animatable)
    }


    private fun onFinalImageSetTyped(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
        if (PatchProxy.proxy(
                arrayOf(id, imageInfo, animatable),
                this,
                changeQuickRedirect,
                false,
                711,
                arrayOf(String::class.java, ImageInfo::class.java, Animatable::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Comparing with true means a null selected value counts as not selected.
        if (this.data.selected != true) {
            return
        }
        // A coordinate counts as missing when its string form is exactly 0.0, and a missing
        // coordinate ends the method without a pulse.
        if ("${this.data.poiX}" == "0.0" || "${this.data.poiY}" == "0.0") {
            return
        }
        val adapter = this.adapter
        val whiteDot = this.holder.whiteDot
        // The adapter is first offered to a static dispatch and then to an instance dispatch, and
        // a supported result from either ends the method.
        if (PatchProxy.proxy(
                arrayOf(adapter, whiteDot),
                null,
                LuxuryLocalTopImageAdapter.changeQuickRedirect,
                true,
                707,
                arrayOf<Class<*>>(LuxuryLocalTopImageAdapter::class.java, ImageView::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (PatchProxy.proxy(
                arrayOf(whiteDot),
                adapter,
                LuxuryLocalTopImageAdapter.changeQuickRedirect,
                false,
                703,
                arrayOf<Class<*>>(ImageView::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Cancelling the running property animation calls onAnimationCancel on the previous
        // ImageScaleAnimatorListener, so its shrink-back does not run. The new pulse then starts
        // from the dot's current scale.
        whiteDot.clearAnimation()
        whiteDot.animate().cancel()
        whiteDot.animate()
            .scaleX(1.6f)
            .scaleY(1.6f)
            .setDuration(700L)
            .setListener(ImageScaleAnimatorListener(whiteDot))
            .start()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
