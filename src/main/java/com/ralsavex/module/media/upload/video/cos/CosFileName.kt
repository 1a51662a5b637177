package com.ralsavex.module.media.upload.video.cos

import androidx.annotation.Keep

/**
 * 服务端生成的cos文件名
 */
@Keep
class CosFileName {
    var fileName: String? = null
}
