/*
 * Value object for one dialog list entry, holding a main text and an optional secondary text.
 * toString, hashCode and equals are written out by hand over both fields. Each of them first
 * offers the call to a redirect in the companion's changeQuickRedirect and returns that result
 * when it is supported.
 */
package app.webview.container.ui

import androidx.annotation.RestrictTo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class DialogItemVo(
        @JvmField var text: String?,
        @JvmField var subText: String? = null
) {
    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(),
                this, changeQuickRedirect, false, 11801,
                arrayOf<Class<*>?>(), String::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else {
            "InternalDialogItemVo(text=$text, subText=$subText)"
        }
    }

    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy
                .proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                        11802, arrayOf<Class<*>?>(), Int::class.javaPrimitiveType)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else {
            // hashCode on a null String? gives 0, so an entry with both fields null hashes to
            // 31*0+0 = 0. Both fields are mutable, so changing one after the entry is used as a
            // hash key changes its hash.
            var result = text.hashCode()
            result = 31 * result + subText.hashCode()
            result
        }
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(other), this, changeQuickRedirect, false, 11803, arrayOf<Class<*>?>(Any::class.java),
                Boolean::class.javaPrimitiveType)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        // && binds tighter than ||, so this means identity, or a DialogItemVo whose text and
        // subText are both equal; two entries with the same text and null subText are equal.
        return this === other || other is DialogItemVo
                && text == other.text
                && subText == other.subText
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
