/*
 * Holds one process-wide PrerenderConfig2 and exposes its service bridge, which a patch may
 * replace.
 */
package app.ipv6

import app.hybrid.bridge.ServiceBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object PrerenderConfigHolder {

    /**
     * Must be assigned before getDelegateSet runs, since reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pluginConfig: PrerenderConfig2

    fun getDelegateSet(): ServiceBridge = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11046, arrayOf<Class<*>>(), ServiceBridge::class.java).let { result ->
        if (result.isSupported) {
            (result.result as ServiceBridge)
        } else (pluginConfig.webViewDelegateSet)
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
