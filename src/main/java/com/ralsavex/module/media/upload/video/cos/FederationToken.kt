/*
 * Holds a temporary COS credential set with its bucket target, checks that the fields an upload
 * needs are filled, and builds an object key from the path prefix, a name and a video file's
 * extension. Each method lets PatchProxy answer first through changeQuickRedirect, and runs its
 * own body only when the proxy does not support the call.
 */
package com.ralsavex.module.media.upload.video.cos

import androidx.annotation.Keep

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.File

@Keep
class FederationToken {
    // 临时密钥的 SecretID
    var tmpSecretId: String? = null

    // 临时密钥的 SecretKey
    var tmpSecretKey: String? = null

    // 临时密钥的 Token
    var token: String? = null

    // 临时密钥的起始时间
    var startTime: Long? = null

    // 临时密钥的结束时间
    var expiredTime: Long? = null

    // 存储桶所在区域
    var region: String? = null

    // 存储桶名称
    var bucket: String? = null

    // 路径前缀
    var pathPrefix: String? = null

    // 原始域名
    var originDomain: String? = null

    var sessionToken: String? = null

    /**
     * 判断数据有效性
     */
    fun isValid(): Boolean {
        val res = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            8727,
            arrayOfNulls<Class<*>>(0),
            Boolean::class.javaPrimitiveType
        )
        if (res.isSupported) return res.result as Boolean
        // Needs a non-empty id, key, token, region, bucket and prefix, and both times present; the
        // times are never compared with each other or with the clock, and originDomain and
        // sessionToken play no part.
        return !tmpSecretId.isNullOrEmpty() &&
                !tmpSecretKey.isNullOrEmpty() &&
                !token.isNullOrEmpty() &&
                startTime != null &&
                expiredTime != null &&
                !region.isNullOrEmpty() &&
                !bucket.isNullOrEmpty() &&
                !pathPrefix.isNullOrEmpty()
    }

    /**
     * 生成COS上传路径
     */
    fun generateCosPath(cosFileName: String, videoFile: File): String {
        val res = PatchProxy.proxy(
            arrayOf(cosFileName, videoFile),
            this,
            changeQuickRedirect,
            false,
            8728,
            arrayOf(String::class.java, File::class.java),
            String::class.java
        )
        if (res.isSupported) return res.result as String
        // A null prefix becomes empty, so the key then starts with a slash; prefix "video" or
        // "video/", name "a1" and file clip.mp4 both give "video/a1.mp4".
        val pathBuilder = StringBuilder(pathPrefix ?: "")
        if (!pathBuilder.endsWith("/")) {
            pathBuilder.append("/")
        }

        pathBuilder.append(cosFileName)

        // 添加文件扩展名
        val extension = videoFile.extension
        // A file with no dot in its name, such as "clip", adds no extension, giving "video/a1".
        if (extension.isNotEmpty()) {
            pathBuilder.append(".").append(extension)
        }

        return pathBuilder.toString()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
