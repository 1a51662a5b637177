/*
 * Forwards a container route request to the router. It builds a route from the URL, copies each
 * parameter onto it, then navigates with the given context.
 */
package app.ui.action

import android.content.Context
import app.hybrid.bridge.RouteHandler
import app.router.RouteBusFactory
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 路由跳转实现
 */
class RouteNavigator : RouteHandler {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun dispatch(context: Context, url: String, params: Map<String, String>) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, url, params), this, changeQuickRedirect, false, 5599, arrayOf<Class<*>>(Context::class.java, String::class.java, MutableMap::class.java), Void.TYPE).isSupported) {
            return
        }
        // Each map entry becomes one setParam call, in the map's iteration order. An empty map
        // navigates with no parameters.
        val routeBus = RouteBusFactory.create(url)
        for ((key, value) in params) {
            routeBus.setParam(key, value)
        }
        routeBus.navigate(context)
    }
}
