/*
 * Suspend helper that completes a network proxy request with the given code, the prefetched
 * resource's URL and the result map.
 */
package app.bridge.netproxy

import app.kraken.bridge.JsBridgeRequest
import app.network.cookie.PrefetchResource
import com.ralsavex.module.webview.common.ability.app.netproxy.NetProxyAbility

suspend fun NetProxyCoroutine(request: JsBridgeRequest<NetProxyAbility.NetProxyParams>, code:Int, source: PrefetchResource, map: Map<String, Any>){
    request.complete(code, source.url, map)
}
