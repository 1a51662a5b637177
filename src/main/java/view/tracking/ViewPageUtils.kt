/*
 * Resolves ZPM page data for a host object, which may be a Fragment, an Activity or anything else.
 * Each function first offers itself to PatchProxy with the file-level changeQuickRedirect and
 * returns the proxy's result when it is supported. A Fragment is answered through its activity for
 * the page id, and through its activity plus the fragment itself for the page params.
 */
package view.tracking

import android.app.Activity
import androidx.fragment.app.Fragment
import app.trace.PageParams
import app.trace.TraceTag
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.zpm.ZPMManager

private var changeQuickRedirect: ChangeQuickRedirect? = null


/**
 * 从ZPM里获取pageId
 */
internal fun getPageId(hostObj: Any?): String? {
    val result = PatchProxy.proxy(arrayOf<Any?>(hostObj), null, changeQuickRedirect, true, 18093, arrayOf<Class<*>>(Any::class.java), String::class.java)
    if (result.isSupported) {
        return result.result as String?
    }
    // The id comes from the last queued page entry for the activity. Any type other than Fragment
    // or Activity gives null.
    return when (hostObj) {
        is Fragment -> ZPMManager.getPageInfo(hostObj.activity)?.lastQueued?.pageId
        is Activity -> ZPMManager.getPageInfo(hostObj)?.lastQueued?.pageId
        else -> null
    }
}

/**
 * 从ZPM里获取pageInfo
 */
internal fun getPageInfo(hostObj: Any?): PageParams? {
    val result = PatchProxy.proxy(arrayOf<Any?>(hostObj), null, changeQuickRedirect, true, 18088, arrayOf<Class<*>>(Any::class.java), PageParams::class.java)
    if (result.isSupported) {
        return result.result as PageParams?
    }
    return when (hostObj) {
        // A null host returns null at once. A non-Fragment object is passed as both the page and
        // the host argument.
        null -> null
        is Fragment -> ZPMManager.getPageParams(hostObj.activity, hostObj)
        else -> ZPMManager.getPageParams(hostObj, hostObj)
    }
}

internal fun findPageHost(hostObj: Any?): Any? {
    val result = PatchProxy.proxy(arrayOf<Any?>(hostObj), null, changeQuickRedirect, true, 18090, arrayOf<Class<*>>(Any::class.java), Any::class.java)
    if (result.isSupported) {
        return result.result
    }
    // The TraceTag check can be patched too: when this proxy result is supported, it replaces the
    // annotation lookup.
    val tagResult = PatchProxy.proxy(arrayOf<Any?>(hostObj), null, changeQuickRedirect, true, 18094, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
    var hasTag = if (tagResult.isSupported) tagResult.result as Boolean else hostObj?.let { (it::class.java).getAnnotation(TraceTag::class.java) } != null
    if (hasTag) {
        return hostObj
    }
    if (hostObj is Fragment) {
        return findPageHost(hostObj.parentFragment ?: hostObj.activity)
    }
    return hostObj
}
