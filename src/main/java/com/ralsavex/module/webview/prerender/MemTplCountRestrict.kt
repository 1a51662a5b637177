/*
 * Pairs a memory threshold in megabytes with a template count, forming one step of the table
 * PrerenderConfig uses to size its template pool.
 */
package com.ralsavex.module.webview.prerender

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class MemTplCountRestrict(
    val maxMemory: Long? = null,
    val tplCount: Int? = null
) {
    fun isValid(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12302, arrayOf<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Valid only with a positive maxMemory and a non-negative tplCount; zero is an allowed
        // count, so a step may yield a pool size of 0.
        return (maxMemory != null && maxMemory > 0L) && (tplCount != null && tplCount >= 0)
    }

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
