package lib.app.ui.image

import android.graphics.drawable.Animatable
import android.view.View
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

/**
 * Sizes the drawee to the loaded image: the width follows the image's aspect ratio at the view's
 * height.
 */
class DraweeSizeListener(private val view: View) : BaseControllerListener<ImageInfo>() {
    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
        if (imageInfo == null || imageInfo.height <= 0) return
        val params = view.layoutParams ?: return
        val height = if (params.height > 0) params.height else view.height
        if (height <= 0) return
        params.width = height * imageInfo.width / imageInfo.height
        view.layoutParams = params
    }
}
