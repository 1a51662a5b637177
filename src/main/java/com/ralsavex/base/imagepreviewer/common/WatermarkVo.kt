/*
 * Holds three nullable image URLs with private setters that nothing here calls, so within this
 * class they stay null.
 */
package com.ralsavex.base.imagepreviewer.common

import androidx.annotation.Keep

/**
 * 水印信息
 */
@Keep
class WatermarkVo {
    // 水印图片地址
    var watermarkPic: String? = null
        private set

    // 描述图片地址
    var descPic: String? = null
        private set

    // 小程序二维码图片地址
    var miniQrCodePicUrl: String? = null
        private set
}
