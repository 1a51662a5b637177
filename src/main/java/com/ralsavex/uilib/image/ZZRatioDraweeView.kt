/*
 * Narrows the parent's size update so that a loaded image sets only the view's aspect ratio and
 * leaves its layout params alone; the PatchProxy check can take over the update.
 */
package com.ralsavex.uilib.image

import android.content.Context
import android.util.AttributeSet
import com.facebook.imagepipeline.image.ImageInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ZZRatioDraweeView : ZZWrapContentDraweeView {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun updateViewSize(imageInfo: ImageInfo?) {
        if (PatchProxy.proxy(arrayOf(imageInfo), this, changeQuickRedirect, false, 15581, arrayOf(ImageInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        // Inside run, width and height belong to the image while aspectRatio belongs to the view,
        // so a 400x200 image gives a ratio of 2.0.
        imageInfo?.run { aspectRatio = width.toFloat() / height };
    }

    companion object {
        /**
         * 热修复需要
         */
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
