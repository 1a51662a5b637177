/*
 * Forwards the ImageInfo from both the intermediate and the final image to the view's
 * updateViewSize. A progressive load therefore calls it once per stage. A null imageInfo is passed
 * through unchanged.
 */
package app.image.listener

import android.graphics.drawable.Animatable
import com.ralsavex.uilib.image.ZZWrapContentDraweeView
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

/**
 * 使View的高度进行包裹图片的改变的控制器监听器
 */
internal class WrapContentImageListener(private val view: ZZWrapContentDraweeView) :
    BaseControllerListener<ImageInfo>() {

    override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
        view.updateViewSize(imageInfo)
    }

    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
        view.updateViewSize(imageInfo)
    }
}
