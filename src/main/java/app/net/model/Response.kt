/*
 * Holds a numeric result code and an optional message, with value equality, a hash and a short
 * text form written out by hand. Each override first offers the call to the redirect in
 * changeQuickRedirect and returns that result when the redirect handles it.
 */
package app.net.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * code defaults to -1 and msg to null, so two unset instances compare equal.
 */
data class Response(var code: Int = -1, var msg: String? = null) {
    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 9756,
            arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is Response) {
            return false
        }
        if (code != other.code) {
            return false
        }
        return msg == other.msg
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9755,
            arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // This agrees with equals. For example, code=1 with a null msg hashes to 1*31+0 = 31.
        return code.hashCode() * 31 + (msg?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9754,
            arrayOfNulls<Class<*>>(0), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "Resp(code=$code, msg=$msg)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
