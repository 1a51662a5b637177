/*
 * Runs page ajax requests natively on behalf of JS. onAjaxRequest first asks PrefetchManager for a
 * prefetched response to the requested url. On a hit it wraps the response in a callback map and
 * completes the request on the main dispatcher. On a miss it forwards the request to RalvoRioProxy
 * with the page's cookie and user agent, and NetProxyCallback completes it. When WebContainer
 * caching is on, each call id returned by the proxy is recorded per container name in a companion
 * map shared by all instances, and the entry is dropped in onDetach.
 */
package com.ralsavex.module.webview.common.ability.app.netproxy

import android.webkit.CookieManager
import androidx.annotation.Keep
import app.bridge.netproxy.NetProxyCallback
import app.shared.modules.webview.container.WebContainer
import webview.ability.BridgeFieldAnnotation as BridgeField
import webview.ability.BridgeHandlerAnnotation as BridgeHandler
import webview.ability.BridgeMethodAnnotation as BridgeMethod
import webview.ability.BridgeParam
import app.kraken.bridge.JsAbility
import app.kraken.bridge.JsBridgeRequest
import app.ralvorio.proxy.RalvoRioProxy
import app.network.cookie.PrefetchManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@BridgeHandler
class NetProxyAbility : JsAbility() {

    companion object {
        private const val INVOKE_SUCCESS = 0

        private const val INVOKE_ERROR = -100

        // 按容器名记录已发出的请求
        private val requestRecords: MutableMap<String, MutableList<Long>> by lazy {
            // Being in the companion, this map is shared by every NetProxyAbility instance; keys
            // are container names and values are the Long ids returned by proxyAjax.
            mutableMapOf()
        }
    }

    @BridgeMethod(param = NetProxyParams::class)
    fun onAjaxRequest(req: JsBridgeRequest<NetProxyParams>) {
        // Cookies are read for the container page's url, not for params.url, and are used only on
        // the proxy path.
        val url = jsContainer?.url
        val cookie = CookieManager.getInstance().getCookie(url)
        val userAgent = req.jsContainer.userAgent
        val params = req.invokeParam
        val headers = RalvoRioProxy.filterNonNullKeys(params.headers)
        val body = RalvoRioProxy.filterNonNullKeys(params.body)
        // Prefetch needs string values, so each value is converted and nulls stay null; for
        // example {"n": 1, "x": null} becomes {"n": "1", "x": null}.
        val stringBody = body?.mapValues { it.value?.toString() }
        PrefetchManager.fetchResource(
            params.url,
            url,
            params.method,
            stringBody,
        ) { resource ->
            if (resource != null) {
                val content = createCallbackParams(
                    code = resource.code,
                    message = resource.message,
                    headers = resource.headers,
                    body = resource.body,
                )
                // Only a negative resource code counts as a bridge error; an HTTP 404, for
                // example, still completes with 0 and shows up as statusCode 404 in the content.
                val code = if (resource.code < 0) INVOKE_ERROR else INVOKE_SUCCESS
                GlobalScope.launch(Dispatchers.Main) {
                    req.complete(code, resource.message, content)
                }
            } else {
                val call = RalvoRioProxy.proxyAjax(
                    params.url,
                    params.method,
                    params.timeout,
                    headers,
                    body,
                    cookie,
                    userAgent,
                    url,
                    NetProxyCallback(this, req),
                )
                // With caching off, the call id is not kept anywhere.
                if (WebContainer.isCacheEnabled) {
                    jsContainer?.containerName?.let {
                        requestRecords.getOrPut(it) { mutableListOf() }.add(call)
                    }
                }
            }
        }
    }

    fun createCallbackParams(
        code: Int,
        message: String?,
        headers: Map<String, String>? = null,
        body: String? = null
    ): Map<String, Any?> {
        // Null message and body become "" and null headers an empty map; for example
        // createCallbackParams(200, null) yields response = {statusCode 200, statusMessage "",
        // headers {}, responseText ""}.
        val response = mapOf<String, Any?>(
            "statusCode" to code,
            "statusMessage" to message.orEmpty(),
            "headers" to (headers ?: mapOf()),
            "responseText" to body.orEmpty()
        )
        return mutableMapOf("response" to response)
    }

    override fun onDetach() {
        super.onDetach()
        if (WebContainer.isCacheEnabled) {
            // Drops every recorded call id for this container at once.
            jsContainer?.containerName?.let { requestRecords.remove(it) }
        }
    }

    @Keep
    class NetProxyParams(
        @BridgeField val url: String,
        val method: String?,
        val timeout: Long?,
        val headers: Map<String, String>?,
        val body: Map<String, Any?>?
    ) : BridgeParam() {

        override fun toString(): String {
            return "NetProxyParams(url='$url', method=$method, timeout=$timeout, headers=$headers, body=$body)"
        }
    }

}
