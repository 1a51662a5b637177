/*
 * Pool of PrerenderRecord that never evicts blindly: when full, it removes the first record of
 * type 2 to make room, and if there is none it refuses the new record. add routes to addTemplate,
 * which runs its size check, search, removal and insertion under lock, so no other thread can
 * change the list between those steps.
 */
package app.prerender.queue

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class TemplatePool(initMaxPoolSize: Int) : SynchronizedPool<PrerenderRecord>(initMaxPoolSize) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun add(item: PrerenderRecord): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(item), this, changeQuickRedirect, false, 12450, arrayOf(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return addTemplate(item)
    }

    fun addTemplate(instance: PrerenderRecord): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(instance), this, changeQuickRedirect, false, 12446, arrayOf(PrerenderRecord::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return synchronized(lock) {
            // A full pool only makes room by evicting a type-2 record; otherwise the new one is rejected.
            if (size() >= maxSize) {
                // The scan follows insertion order, so the oldest type-2 record is the one
                // removed; for example, with maxSize 2 and [type 1, type 2], the second record
                // goes and the new one is appended.
                val candidate = filter {
                    it.type == 2
                }.firstOrNull()
                if (candidate != null) {
                    PrerenderLogger.logError("WebPrerender#TemplatePool", "add_template_need_remove, remove_template=${candidate.template}")
                    remove(candidate)
                    super.add(instance)
                } else {
                    false
                }
            } else {
                super.add(instance)
            }
        }
    }
}
