/*
 * Predicate for pool filtering that matches records whose template TemplateModel.isSame judges
 * equal to the one given at construction. Because it implements Function1, an instance can be
 * passed directly to filter, and a supported PatchProxy result replaces the comparison.
 */
package app.prerender.queue

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.prerender.TemplateModel

internal class TemplateMatchPredicate(private val template: TemplateModel) : Function1<PrerenderRecord, Boolean> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun invoke(record: PrerenderRecord): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(record), this, changeQuickRedirect, false, 12453, arrayOf(PrerenderRecord::class.java), Boolean::class.javaObjectType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return TemplateModel.isSame(template, record.template)
    }
}
