/*
 * Predicate that matches records whose template, through TemplateModel.match, accepts the URL
 * given at construction. Like the other predicates, it is a Function1 for use with filter, and a
 * supported PatchProxy result overrides the match.
 */
package app.prerender.queue

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class UrlMatchPredicate(private val url: String) : Function1<PrerenderRecord, Boolean> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun invoke(record: PrerenderRecord): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(record), this, changeQuickRedirect, false, 12455, arrayOf(PrerenderRecord::class.java), Boolean::class.javaObjectType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return record.template.match(url)
    }
}
