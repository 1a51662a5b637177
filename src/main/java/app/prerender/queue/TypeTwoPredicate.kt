/*
 * Predicate that matches records whose type is 2, the same test TemplatePool applies when choosing
 * what to evict. It keeps no state, so the shared instance in the companion object can be reused
 * instead of allocating new ones.
 */
package app.prerender.queue

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class TypeTwoPredicate : Function1<PrerenderRecord, Boolean> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmField
        val instance = TypeTwoPredicate()
    }
    override fun invoke(record: PrerenderRecord): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(record), this, changeQuickRedirect, false, 12451, arrayOf(PrerenderRecord::class.java), Boolean::class.javaObjectType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return record.type == 2
    }
}
