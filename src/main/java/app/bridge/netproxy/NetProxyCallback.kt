/*
 * Turns network proxy results into bridge answers. Failures complete the request with code -100
 * and responses complete it with 0, and each passes the URL and the parameters built by
 * NetProxyAbility.createCallbackParams.
 */
package app.bridge.netproxy

import com.ralsavex.module.webview.common.ability.app.netproxy.NetProxyAbility
import app.kraken.bridge.JsBridgeRequest
import app.ralvorio.proxy.AjaxCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NetProxyCallback(private val netProxyAbility: NetProxyAbility, private val request: JsBridgeRequest<NetProxyAbility.NetProxyParams>): AjaxCallback {
    override fun onFailure(status: Int, url: String?) {
        val callBackParam = netProxyAbility.createCallbackParams(status, url)
        // Completion runs in a coroutine on the main dispatcher rather than on the calling thread,
        // after this method has returned.
        GlobalScope.launch(Dispatchers.Main) { request.complete(-100, url, callBackParam) }
    }

    override fun onResponse(status: Int, url: String?, headersMap: MutableMap<String, String>?, body: String?) {
        val callBackParam = netProxyAbility.createCallbackParams(
                status, url, headersMap, body)
        GlobalScope.launch(Dispatchers.Main) { request.complete(0, url, callBackParam) }
    }

}
