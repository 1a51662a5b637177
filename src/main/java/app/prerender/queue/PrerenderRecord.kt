/*
 * Immutable holder pairing a type code and a template with a WebContainerLayout and start and end
 * times, all exposed as Java fields; TemplatePool treats type 2 as evictable.
 */
package app.prerender.queue

import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.prerender.TemplateModel

internal class PrerenderRecord(@JvmField val type: Int, @JvmField val template: TemplateModel, @JvmField val layout: WebContainerLayout, @JvmField val startTime: Long, @JvmField val endTime: Long) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
