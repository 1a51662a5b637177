/*
 * Loads an image URI through a Fresco controller that carries a WrapContentImageListener built
 * around this view, and offers updateViewSize to size the view to an image's pixel dimensions.
 * setImageURI builds the new controller while handing the old one to the builder. Both methods
 * give way to PatchProxy when its result reports isSupported.
 */
package com.ralsavex.uilib.image

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.image.listener.WrapContentImageListener

/**
 * 图片加载成功后，根据图片尺寸设置宽高。
 */

open class ZZWrapContentDraweeView : ZZSimpleDraweeView {

    // A getter rather than a stored field: a layout's image attribute makes the superclass
    // constructor call setImageURI before this class's fields are set.
    val controllerListener: ControllerListener<ImageInfo> get() = WrapContentImageListener(this)

    open fun updateViewSize(imageInfo: ImageInfo?) {
        if (PatchProxy.proxy(arrayOf(imageInfo), this, changeQuickRedirect, false, 15606, arrayOf(ImageInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        // Needs layoutParams to exist already; a 300x150 image sets them to 300 by 150 pixels and
        // sets the aspect ratio to 2.0.
        imageInfo?.run {
            layoutParams.width = width
            layoutParams.height = height
            aspectRatio = width.toFloat() / height
        }
    }


    override fun setImageURI(uri: Uri?, callerContext: Any?) {
        if (PatchProxy.proxy(arrayOf(uri, callerContext), this, changeQuickRedirect, false, 15605, arrayOf(Uri::class.java, Any::class.java), Void.TYPE).isSupported) {
            return
        }
        (controllerBuilder as PipelineDraweeControllerBuilder).apply {
            setControllerListener(this@ZZWrapContentDraweeView.controllerListener)
            callerContext?.let { setCallerContext(it) }
            setUri(uri)
        }.run {
            // Passing the current controller lets the builder reuse it instead of always making a
            // new one.
            setOldController(controller)
            setAutoPlayAnimations(true)
            setController(build())
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    companion object {
        /**
         * 热修复需要
         */
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
