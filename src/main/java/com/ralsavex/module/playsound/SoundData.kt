/*
 * Describes one sound to play and turns its raw fields into checked values: the volume is clamped
 * to 0..1, the string flags priority and needDistinct count as true only when equal to "1", and a
 * sound is valid when it has a non-empty mediaUrl. Each getter asks PatchProxy first and uses its
 * result when the proxy supports the call.
 */
package com.ralsavex.module.playsound

import androidx.annotation.Keep

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 播放声音数据，在 [PlaySoundNotify] 中被解析
 *
 * @param mediaUrl 音频地址
 * @param id 标识
 * @param volume 音量，0-1
 *
 */
@Keep
class SoundData(
    val mediaUrl: String?,
    val volume: Float? = null,
    val id: String? = null,
    private val priority: String? = null,
    private val needDistinct: String? = null
) {
    // 保证合法
    val validVolume: Float?
        get() {
            val res = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                8902,
                arrayOfNulls<Class<*>>(0),
                Float::class.javaObjectType
            )
            // Clamps rather than rejects: 1.5 becomes 1.0, -0.2 becomes 0.0, and a null volume
            // stays null.
            return if (res.isSupported) res.result as Float? else volume?.coerceIn(0f, 1f)
        }

    // 是否是高优先级声音，1 视为高优先级
    fun highPriority(): Boolean {
        val res = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            8904,
            arrayOfNulls<Class<*>>(0),
            Boolean::class.javaPrimitiveType
        )
        // Only the exact string "1" counts; "true", " 1" or null give false.
        return if (res.isSupported) (res.result as Boolean) else priority == "1"

    }

    // 是否需要去重，1 代表需要去重
    fun needDistinct(): Boolean {
        val res = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            8905,
            arrayOfNulls<Class<*>>(0),
            Boolean::class.javaPrimitiveType
        )
        return if (res.isSupported) res.result as Boolean else this.needDistinct == "1"
    }

    // 判断 data 是否合法，要求播放地址不为空
    fun valid(): Boolean {
        val res = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            8903,
            arrayOfNulls<Class<*>>(0),
            Boolean::class.javaPrimitiveType
        )
        // An empty string fails just as null does, so the queueing in PlaySoundNotify drops such
        // sounds.
        return if (res.isSupported) res.result as Boolean else !mediaUrl.isNullOrEmpty()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
