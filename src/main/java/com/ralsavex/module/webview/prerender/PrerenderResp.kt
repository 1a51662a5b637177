/*
 * Generic response wrapper carrying a code, an optional error message and a typed payload,
 * readable as one line through toString.
 */
package com.ralsavex.module.webview.prerender

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class PrerenderResp<T> {
    /**
     * Defaults to 0 when never assigned.
     */
    var respCode: Int = 0
    var errMsg: String? = null
    var respData: T? = null

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12399, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // respData is printed through its own toString, and null fields appear as "null".
        return "respCode=$respCode, errMsg=$errMsg, respData=$respData"
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
