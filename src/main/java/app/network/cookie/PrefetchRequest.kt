/*
 * Answers one ajax call from the prefetch cache in one of three ways: no config match or no entry
 * gives null, a finished entry is returned at once, and an unfinished one gets a listener that
 * returns its answer later. Each hit removes the cache entry, so a prefetched answer serves one
 * request only.
 */
package app.network.cookie

import app.log.Logger

/**
 * 预请求请求
 */
class PrefetchRequest(
    val ajaxUrl: String,
    val requestMethod: String?,
    val params: Map<String, String>,
    val callback: (PrefetchResource?) -> Unit,
    val webUrl: String?,
) {
    /**
     * 执行请求
     */
    suspend fun execute() {
        // 根据本地缓存返回结果
        val key = PrefetchKey(ajaxUrl, requestMethod, params)
        // Checked before the cache lookup, so a key the config no longer covers gets null even
        // when an entry exists.
        if (!PrefetchManager.config.hasMatchRequest(key)) {
            Logger.log("[WebPrefetch] get_prefetch_response_not_match_conf, key=$key")
            callback(null)
            return
        }
        PrefetchTrace.trace(
            "isPrefetchRequest",
            mutableMapOf("ajaxUrl" to ajaxUrl, "webUrl" to webUrl)
        )
        val state = PrefetchManager.cacheMap[key]
        if (state == null) {
            Logger.log("[WebPrefetch] get_prefetch_response_cache_not_hit, key=$key")
            PrefetchTrace.trace(
                "missPrefetchCache",
                mutableMapOf("ajaxUrl" to ajaxUrl, "webUrl" to webUrl)
            )
            callback(null)
        } else if (state.hasPending) {
            Logger.log("[WebPrefetch] get_prefetch_response_cache_hit, key=$key")
            PrefetchTrace.reportHit(ajaxUrl, webUrl, "instant")
            // Removed before the callback, so a second identical request misses and sends its own.
            PrefetchManager.cacheMap.remove(key)
            callback(state.pending)
        } else {
            Logger.log("[WebPrefetch] get_prefetch_response_cache_wait, key=$key")
            val startTime = System.currentTimeMillis()
            val listener: (PrefetchResource) -> Unit = { response ->
                val endTime = System.currentTimeMillis()
                val diff = endTime - startTime
                Logger.log("[WebPrefetch] get_prefetch_response_cache_result, key=$key cost=$diff")
                PrefetchTrace.reportHit(ajaxUrl, webUrl, "waiting", diff)
                PrefetchManager.cacheMap.remove(key)
                callback(response)
            }
            // The listener list is changed under the state's own lock; the listener removes the
            // entry and reports the wait time once the answer arrives.
            synchronized(state) {
                val listeners = state.getListeners() as MutableList<(PrefetchResource) -> Unit>
                if (!listeners.contains(listener)) {
                    listeners.add(listener)
                }
            }
        }
    }
}
