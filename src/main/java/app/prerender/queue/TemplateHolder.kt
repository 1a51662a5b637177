/*
 * Pairs a template with a mutable count and time, both starting at zero and left to callers to
 * update.
 */
package app.prerender.queue

import androidx.annotation.RestrictTo
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.module.webview.prerender.TemplateModel

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class TemplateHolder(@JvmField val template: TemplateModel) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    @JvmField
    var count = 0
    @JvmField
    var systemTime = 0L
}
