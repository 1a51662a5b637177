/*
 * Builds click events and sends them through LegoReporter. Each method offers itself to PatchProxy
 * three times in a row: first with its own arguments, then with two wider signatures that carry
 * extra null slots. It returns as soon as any proxy result is supported, and it builds the event
 * only when none is. trackClose reports under the pageId it is given, while trackPopupClick
 * resolves the page from its pageId object through findPageHost, getPageInfo and getPageId.
 */
package view.tracking

import app.trace.AbTestGroups
import app.trace.LegoReporter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ClickTracker {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmOverloads
    fun trackClose(pageId: String, sectionId: String?, sortId: Int?) {
        val result = PatchProxy.proxy(arrayOf<Any?>(pageId, sectionId, sortId), this, changeQuickRedirect, false, 18159, arrayOf<Class<*>>(String::class.java, String::class.java, Int::class.javaObjectType), Void.TYPE)
        if (result.isSupported) {
            return
        }
        // This call uses the static flag true and passes this as the first argument, together with
        // the int 8 and null. A supported result ends the call before any event is sent.
        if (PatchProxy.proxy(arrayOf<Any?>(this, pageId, sectionId, sortId, null, 8, null), null, changeQuickRedirect, true, 18121, arrayOf<Class<*>>(ClickTracker::class.java, String::class.java, String::class.java, Int::class.javaObjectType, MutableMap::class.java, Int::class.java, Any::class.java), Void.TYPE).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(pageId, sectionId, sortId, null), this, changeQuickRedirect, false, 18120, arrayOf<Class<*>>(String::class.java, String::class.java, Int::class.javaObjectType, MutableMap::class.java), Void.TYPE).isSupported) return

        // A null sortId becomes the string "null" through toString(), but a null sectionId stays a
        // null value in the map.
        val map = mutableMapOf("sectionId" to sectionId, "sortId" to sortId.toString())
        LegoReporter.reportMap("clickClose", pageId, map)
    }

    @JvmOverloads
    fun trackPopupClick(pageId: Any?, popupName: String?, popupType: String?, sortId: Int?, sortName: String?) {
        val result = PatchProxy.proxy(arrayOf<Any?>(pageId, popupName, popupType, sortId, sortName), this, changeQuickRedirect, false, 18152, arrayOf<Class<*>>(Any::class.java, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java), Void.TYPE)
        if (result.isSupported) {
            return
        }
        if (PatchProxy.proxy(arrayOf<Any?>(this, pageId, popupName, popupType, sortId, sortName, null, null, null, 224, null), null, changeQuickRedirect, true, 18117, arrayOf<Class<*>>(ClickTracker::class.java, Any::class.java, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, MutableMap::class.java, String::class.java, AbTestGroups::class.java, Int::class.java, Any::class.java), Void.TYPE).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(pageId, popupName, popupType, sortId, sortName, null, null, null), this, changeQuickRedirect, false, 18116, arrayOf<Class<*>>(Any::class.java, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, MutableMap::class.java, String::class.java, AbTestGroups::class.java), Void.TYPE).isSupported) return

        // As in trackClose, a null sortId is sent as "null", while null popup names, types or sort
        // names stay null values.
        val map = mutableMapOf("popupname" to popupName, "popuptype" to popupType, "sortId" to sortId.toString(), "sortName" to sortName)
        // A Fragment is walked up to its first TraceTag-annotated ancestor or to its activity. Any
        // other object comes back unchanged.
        val host = findPageHost(pageId)
        val pageParams = getPageInfo(host)
        // The pagequery key is added only when the page has a non-empty query, so otherwise it is
        // absent rather than empty.
        if (pageParams != null && !pageParams.pageQuery.isNullOrEmpty()) {
            map["pagequery"] = pageParams.pageQuery
        }
        val hostPageId = getPageId(host)
        // Without a resolvable page id the popup click is dropped silently.
        if (hostPageId != null) {
            LegoReporter.reportMap("PopupClick", hostPageId, map)
        }
    }
}
