/*
 * Same flow as CaptureFlagLambda, with its own companion redirect field and its own proxy indices.
 * A true value leads to ImageCaptureFragment.takePhotoFor on the held fragment; false does
 * nothing.
 */
package app.imagecapture.ui.listeners

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.media.store.picker.business.imagecapture.ImageCaptureFragment

class CaptureFlagLambdaAlt(@JvmField val fragment: ImageCaptureFragment) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {
        val redirectResult = PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 7955, arrayOf<Class<*>>(Any::class.java), Any::class.java)
        if (redirectResult.isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>((if (value) 1 else 0).toByte()), this, changeQuickRedirect, false, 7954, arrayOf(java.lang.Boolean.TYPE), Void.TYPE).isSupported) return
        if (value) {
            ImageCaptureFragment.takePhotoFor(fragment)
        }
    }

    companion object {
        /**
         * Both proxy checks in invoke read this field, which is kept separate from
         * CaptureFlagLambda's.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
