/*
 * Holds optional settings for an image upload: source bytes or URL, path and sign strings, a
 * watermark, and output format, size, scale, quality and rotation. Numeric settings start at -1
 * and the rest at null, and nothing here checks them.
 */
package com.ralsavex.module.media.upload.image.entity

import androidx.annotation.Keep

import com.meituan.robust.ChangeQuickRedirect

@Keep
open class ImageUploadExtraParam {

    var pathSign: String? = null

    var path: String? = null

    var sign: String? = null

    /**
     * 水印文件字节
     */
    var waterMarkMultipartFile: ByteArray? = null

    /**
     * 输出格式
     */
    var outputFormat: String? = null

    /**
     * 输出宽度尺寸
     */
    var widthSize: Int = -1

    /**
     * 输出高度尺寸
     */
    var heightSize: Int = -1

    /**
     * 缩放比例
     */
    var scale: Double = -1.0

    /**
     * 输出压缩度
     */
    var outputQuality: Double = -1.0

    /**
     * 旋转角度
     */
    var rotate: Double = -1.0

    var fileUrl: String? = null

    var multipartFile: ByteArray? = null


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
