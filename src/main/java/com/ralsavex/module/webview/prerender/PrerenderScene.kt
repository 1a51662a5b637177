/*
 * Names one temporary prerender scene with its templates; PrerenderConfig keeps these in
 * tempPreRenderList, and ConfigHelper groups them by type, using "" for a null type.
 */
package com.ralsavex.module.webview.prerender

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

import com.meituan.robust.ChangeQuickRedirect

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class PrerenderScene(
    val describe: String? = null,
    val list: List<TemplateModel>? = null,
    val name: String? = null,
    val type: String? = null,
    val pageId: String? = null
) {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
