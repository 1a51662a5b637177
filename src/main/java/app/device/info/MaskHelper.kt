/*
 * Masks personal text such as names, phone numbers, addresses, birthdays, account ids and IP
 * addresses by replacing parts of it with asterisks, used through the single shared instance. Most
 * methods keep a fixed head or tail and build the starred middle with maskWithStars. maskWechat
 * and maskQq reuse maskIdentityNumber, and maskBirthday passes each piece to MaskingFunction,
 * which calls back into maskAll. Each public method first offers its arguments to PatchProxy.proxy
 * with the companion's changeQuickRedirect and returns that result when isSupported is set.
 */
package app.device.info

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 内部工具类
 * 将掩码操作封装成函数API
 */
internal class MaskHelper private constructor() {

    /**
     * 使用星号遮掩指定数量的字符
     */
    fun maskWithStars(length: Int): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(length), this, changeQuickRedirect, false, 9000, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // A zero or negative length yields an empty string instead of reaching repeat, which
        // rejects negative counts; a length of 5 gives "*****".
        if (length <= 0) return ""
        return StarChar.repeat(length)
    }

    /**
     * 遮掩身份证或证件号
     */
    fun maskIdentityNumber(identityNumber: String): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(identityNumber), this, changeQuickRedirect, false, 9006, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Strings of two or fewer characters are returned unmasked; "123456" becomes "1****6",
        // keeping the first and last characters.
        if (identityNumber.length <= 2) return identityNumber
        return "${identityNumber.first()}${maskWithStars(identityNumber.length - 2)}${identityNumber.last()}"
    }

    fun maskAll(value: String): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 9001, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Gives one star per character, so "abc" becomes "***" and an empty string stays "".
        return maskWithStars(value.length)
    }

    fun maskName(name: String): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(name), this, changeQuickRedirect, false, 9002, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // An empty or one-character name is returned as is; "abc" becomes "**c".
        if (name.length <= 1) return name
        return "${maskWithStars(name.length - 1)}${name.last()}"  // 保留末尾的字符
    }

    fun maskMobile(mobile: String): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(mobile), this, changeQuickRedirect, false, 9003, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Five or fewer characters are returned unchanged. Longer values keep 3 leading and 2
        // trailing characters around the stars, so "0123456789" becomes "012*****89".
        if (mobile.length <= 5) return mobile
        return "${mobile.substring(0, 3)}${maskWithStars(mobile.length - 5)}${mobile.substring(mobile.length - 2, mobile.length)}" // 保留头部3个与尾部2个
    }

    /**
     * Splits on '-', keeps the first segment, then splits each later segment on ':' and stars
     * every piece to its own length through MaskingFunction. So "ab-cd-ef:gh" becomes
     * "ab-**-**:**", and input without '-' comes back unchanged.
     */
    fun maskBirthday(birthday: String): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(birthday), this, changeQuickRedirect, false, 9004, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // 首段保留，其余各段逐项用星号遮掩
        return birthday.split(*charArrayOf('-')).mapIndexed { index, part ->
            if (index > 0) part.split(*charArrayOf(':')).joinToString(":", transform = MaskingFunction.instance) else part
        }.joinToString("-")
    }

    fun maskIpAddress(ip: String): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(ip), this, changeQuickRedirect, false, 9005, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The joiner is '.' when any dot is present, otherwise ':'.
        val joinChar = if (ip.contains('.')) "." else ":"
        // Splitting on both separators keeps only the first piece and turns every later piece into
        // a single star whatever its length, so "a.bb.c.d" gives "a.*.*.*".
        return ip.split(*charArrayOf('.', ':')).mapIndexed { index, part -> if (index > 0) "*" else part }.joinToString(joinChar)
    }

    fun maskWechat(wechat: String): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(wechat), this, changeQuickRedirect, false, 9007, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Uses the same first-and-last rule as identity numbers, reached after this method's own
        // PatchProxy check.
        return maskIdentityNumber(wechat)
    }

    fun maskQq(qq: String): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(qq), this, changeQuickRedirect, false, 9008, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return maskIdentityNumber(qq)
    }

    fun maskAddress(address: String): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(address), this, changeQuickRedirect, false, 9009, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Values of up to six characters pass through unmasked; longer ones keep their first six
        // characters and end in exactly four stars, whatever the remaining length.
        if (address.length <= 6) return address
        return "${address.substring(0, 6)}****"
    }

    fun maskCompletely(value: String): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 9010, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Returns four stars whatever the input length, including for empty input.
        return "****"
    }

    companion object {

        /**
         * Repeated by maskWithStars to build every run of stars.
         */
        private const val StarChar = "*"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val instance = MaskHelper()
    }

}
