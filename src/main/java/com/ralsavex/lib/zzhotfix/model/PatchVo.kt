/*
 * Describes a patch offer: the version to apply, its key, its download URL and optional device
 * limits in Extra. isValid checks that the offer is complete. isLimitAllow checks the running
 * device against the whitelist and blacklist. Each Limitation compares the device's SDK level,
 * lowercase brand and lowercase model by substring containment, so one configured string can list
 * several values.
 */
package com.ralsavex.lib.zzhotfix.model

import android.os.Build
import androidx.annotation.Keep
import java.util.Locale

/**
 * 补丁相关拱请求接口用到的VO
 */
@Keep
class PatchVo {

    companion object {
        const val TYPE_UNKNOWN = -1
        const val TYPE_NO = 0
        const val TYPE_NEW = 1
        const val TYPE_SIG = 2
        const val TYPE_VERSION = 3
        const val TYPE_PVERSION = 4
        const val TYPE_CHANNEL = 5
        const val TYPE_DISABLE = 6
    }

    var c = 0

    /**
     * 当前需要使用的补丁版本
     */
    var patchVer = -1

    /**
     * 补丁包的secret key
     */
    var sk: String? = ""

    /**
     * 补丁包的下载地址
     */
    var url: String? = null
    var extra: Extra? = null

    /**
     * Defaults fail here: patchVer -1, an empty sk and a null url are each rejected, while any url
     * beginning with "http" (so also "https") passes the prefix test.
     */
    fun isValid(): Boolean {
        return url?.startsWith("http") == true
                && !sk.isNullOrEmpty()
                && patchVer > -1
    }

    /**
     * Without extra there are no limits, so the patch is allowed.
     */
    fun isLimitAllow(): Boolean {
        return extra?.isValid() ?: true
    }

    override fun toString(): String {
        return StringBuilder("PatchVo{").apply {
            append("c=").append(c).append(", ")
            append("patchVer=").append(patchVer).append(", ")
            append("sk='").append(sk).append("', ")
            append("url='").append(url).append("', ")
            append("extra='").append(extra).append("'")
            append("}")
        }.toString()
    }

    @Keep
    class Extra {
        private var white: Limitation? = null

        private var black: Limitation? = null

        /**
         * A missing list imposes nothing; when both exist the device must hit the whitelist and
         * must not hit the blacklist.
         */
        internal fun isValid(): Boolean = (white == null || white!!.isHitWhite()) && (black == null || !black!!.isHitBlack())

        override fun toString(): String {
            return StringBuilder().apply {
                append("white:").append(white)
                append(',')
                append("black:").append(black)
            }.toString()
        }

        @Keep
        class Limitation {
            var osVer: String? = null

            var brand: String? = null

            var model: String? = null

            /**
             * Config values are matched case-sensitively against these lowercase strings, so they
             * must be written in lowercase to ever match; a missing Build value becomes "null".
             */
            private val lowerBrand: String
                get() = (Build.BRAND ?: "null").lowercase(Locale.getDefault())

            private val lowerModel: String
                get() = (Build.MODEL ?: "null").lowercase(Locale.getDefault())

            /**
             * Any one set field that contains the device value is a hit. For example, osVer
             * "28,29" on SDK 29 matches, and because matching is by substring, osVer "128" also
             * matches SDK 28.
             */
            fun isHitBlack(): Boolean {
                if (osVer != null && osVer!!.contains(StringBuilder().append(Build.VERSION.SDK_INT).append(""))) {
                    return true
                }
                if (brand != null && brand!!.contains(lowerBrand)) {
                    return true
                }
                return model != null && model!!.contains(lowerModel)
            }

            /**
             * Every set field must contain the device value, so a Limitation with all three fields
             * null hits the whitelist.
             */
            fun isHitWhite(): Boolean {
                if (osVer != null && !osVer!!.contains(StringBuilder().append(Build.VERSION.SDK_INT).append(""))) {
                    return false
                }
                if (brand != null && !brand!!.contains(lowerBrand)) {
                    return false
                }
                return model == null || model!!.contains(lowerModel)
            }

            override fun toString(): String {
                return StringBuilder().apply {
                    append("osVer=").append(osVer)
                    append('&')
                    append("brand=").append(brand)
                    append('&')
                    append("model=").append(model)
                }.toString()
            }
        }
    }
}
