/*
 * Boolean callback that calls ImageCaptureFragment.takePhotoFor on the held fragment only when it
 * receives true. Before that, two redirects on its own companion field may take over the call. The
 * first gets the value boxed as Any; the second gets it as a Byte, 1 for true and 0 for false.
 */
package app.imagecapture.ui.listeners

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.media.store.picker.business.imagecapture.ImageCaptureFragment

class CaptureFlagLambda(@JvmField val fragment: ImageCaptureFragment) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {
        val redirectResult = PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 7953, arrayOf<Class<*>>(Any::class.java), Any::class.java)
        if (redirectResult.isSupported) {
            return
        }
        if (PatchProxy.proxy(arrayOf<Any?>((if (value) 1 else 0).toByte()), this, changeQuickRedirect, false, 7952, arrayOf(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (value) {
            ImageCaptureFragment.takePhotoFor(fragment)
        }
    }

    companion object {
        /**
         * This field starts null. Both checks in invoke read it, so it decides whether either
         * redirect takes over.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
