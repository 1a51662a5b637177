/*
 * Supplies extra request headers to the web container. Unless a patch returns its own map, every
 * call yields a new empty HashMap, so no custom headers are added.
 */
package app.ui.action

import app.hybrid.core.delegate.ExtraDelegate
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 自定义Header头提供者
 */
class HeaderMapProvider : ExtraDelegate {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getHeaders(): Map<String, String> {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 5598, arrayOf<Class<*>?>(), MutableMap::class.java)
        if (proxy.isSupported) {
            return proxy.result as MutableMap<String, String>
        }
        return HashMap<String, String>()
    }
}
