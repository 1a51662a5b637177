/*
 * Finds the SectionRecord stored under the view_section_box tag on a view or on its nearest
 * ancestor. It first gives PatchProxy the chance to answer the call.
 */
package view.tracking

import android.view.View
import app.trace.SectionRecord
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ViewSectionFinder {
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun findSection(view: View?): SectionRecord? {
        val result = PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 18082, arrayOf<Class<*>>(View::class.java), SectionRecord::class.java)
        if (result.isSupported) {
            return result.result as SectionRecord?
        }
        // When a view has no such tag, the search recurses into its parent. It ends with null once
        // the view is null or its parent is not a View.
        return view?.getTag(ViewTagKeys.view_section_box) as? SectionRecord
                ?: view?.run { parent }?.run { findSection(this as? View) }
    }
}
