/*
 * Keeps the shared prefetch switch, config and cache of prefetched ajax answers. fetchConfig pulls
 * the config through Retrofit, sets enabled from isOpenPreRender and trims cacheMap to the keys
 * the config still matches. fetchResource hands each ajax call to a PrefetchRequest, which reads
 * cacheMap. Both launch on the main dispatcher, so the fetchState checks and the start of each
 * request run on the main thread.
 */
package app.network.cookie

import app.log.Logger
import app.webview.AppConfig
import app.network.base.store.ConfigStore
import com.ralsavex.module.webview.prefetch.PrefetchConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

object PrefetchManager {
    /**
     * Keyed by PrefetchKey of url, method and non-null params; an entry is taken out once its
     * answer is handed to a caller.
     */
    internal val cacheMap by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ConcurrentHashMap<PrefetchKey, PrefetchState>()
    }
    private val pendingRequests by lazy { LinkedHashMap<Any, Any>() }
    internal var config = PrefetchConfig()
    private var enabled = false
    var fetchState = 0 // 拉取状态 0为未拉取，1为拉取中，2为拉取失败，3为拉取成功
    var lastFetchTime = 0L // 上次拉取时间

    /**
     * 判断是否开启预请求
     */
    @JvmStatic
    fun isEnabled() =
        if (AppConfig.isDebug) {
            (!AppConfig.isDebug || ConfigStore.getBoolean("WebPrefetchLocalDebugEnable", true)) && enabled
        } else {
            // Release builds go by the config flag alone; in debug builds the flag and the local
            // ConfigStore switch must both be true, since the !isDebug term is always false in
            // that branch.
            enabled
        }

    /**
     * 取预请求结果: [callback] gets the prefetched answer of this ajax request, or null (prefetch
     * off, or no prefetch of it), and the caller then sends the request itself.
     */
    fun fetchResource(
        ajaxUrl: String,
        webUrl: String?,
        method: String?,
        body: Map<String, String?>?,
        callback: (PrefetchResource?) -> Unit,
    ) {
        if (!isEnabled()) {
            callback(null)
            return
        }
        val params = LinkedHashMap<String, String>()
        // Null values are dropped, so a body of {a=null} builds the same key as an empty body.
        body?.forEach { (key, value) -> if (value != null) params[key] = value }
        GlobalScope.launch(Dispatchers.Main) {
            PrefetchRequest(ajaxUrl, method, params, callback, webUrl).execute()
        }
    }

    /**
     * 获取预请求配置
     */
    fun fetchConfig() {
        GlobalScope.launch(Dispatchers.Main) {
            // 拉取中，不发起重复请求
            if (fetchState == 1) {
                return@launch
            }
            // 已拉取成功且距上次拉取不足3分钟，不发起重复请求
            if (fetchState == 3 && (System.currentTimeMillis() - lastFetchTime < 3 * 60 * 1000L)) {
                // 3 * 60 * 1000 = 180000 ms, so a success 100 s ago is reused and one 200 s ago
                // starts a new pull; after a failure (state 2) the next call pulls at once.
                return@launch
            }

            fetchState = 1
            val client: Retrofit = ApiClientHolder.client.value
            client.create(PrefetchApi::class.java).fetchConfig().enqueue(
                PrefetchConfigCallback { result: PrefetchConfig? ->
                    lastFetchTime = System.currentTimeMillis()
                    // A null result counts as a failure and leaves config and enabled unchanged.
                    fetchState = if (result == null) 2 else 3
                    if (result != null) {
                        PrefetchManager.config = result
                        Logger.log("[WebPrefetch] web_prefetch_set_enable, enable=${result.isOpenPreRender}")
                        enabled = result.isOpenPreRender
                        if (!result.isOpenPreRender) {
                            PrefetchManager.cacheMap.clear()
                        }
                        if (PrefetchManager.isEnabled()) {
                            // filterKeys walks a new map, so entries are removed from cacheMap
                            // rather than from the map being iterated; this drops answers the new
                            // config no longer covers.
                            PrefetchManager.cacheMap.filterKeys {
                                !result.hasMatchRequest(it)
                            }.forEach {
                                PrefetchManager.cacheMap.remove(it.key)
                            }
                        }
                    }
                }
            )
        }
    }
}
