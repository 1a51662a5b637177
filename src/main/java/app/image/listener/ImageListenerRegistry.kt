package app.image.listener

import com.ralsavex.uilib.image.ZZSimpleDraweeView
import g.g.j.k.h_2

object ImageListenerRegistry {
    @JvmField
    val listeners = mutableSetOf<ImageSetListener>()

    interface ImageSetListener {
        fun onImageSet(
            view: ZZSimpleDraweeView,
            id: String?,
            url: String,
            info: h_2
        )
    }

}
