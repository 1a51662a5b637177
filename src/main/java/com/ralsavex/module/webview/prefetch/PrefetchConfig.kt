package com.ralsavex.module.webview.prefetch

import app.network.cookie.PrefetchKey

/**
 * 预请求配置: whether prefetching is on and which ajax requests (url, method, params) it serves.
 */
class PrefetchConfig(
    val isOpenPreRender: Boolean = false,
    val requests: List<Request>? = null,
) {
    /** True when [key] is one of the configured requests. */
    fun hasMatchRequest(key: PrefetchKey): Boolean =
        requests.orEmpty().any { PrefetchKey(it.url, it.method, it.params) == key }

    class Request(
        val url: String = "",
        val method: String? = null,
        val params: Map<String, String>? = null,
    )
}
