/*
 * Holds one process-wide mutable set of ImageSetListener instances that callers change directly.
 * Because it is a set, adding the same instance twice keeps one copy.
 */
package app.image.listener

import com.ralsavex.uilib.image.ZZSimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.meituan.robust.ChangeQuickRedirect

object ImageListenerRegistry {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val listeners = mutableSetOf<ImageSetListener>()

    interface ImageSetListener {
        fun onImageSet(
            view: ZZSimpleDraweeView,
            id: String?,
            url: String,
            info: ImageInfo
        )
    }

}
