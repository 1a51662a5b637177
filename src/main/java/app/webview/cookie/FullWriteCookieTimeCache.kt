/*
 * Tracks, per cookie key, the last time cookies were fully written. The map is loaded lazily,
 * once, from the config store as JSON into one shared in-memory HashMap. It also supplies the
 * minimum interval between full writes from remote feature config. Reads hold lock, and
 * saveFullWriteTimeAction copies the same map under that lock before persisting it.
 */
package app.webview.cookie

import app.webview.feconf.CookieFeatureConfig
import app.webview.util.Analytics
import app.webview.util.HookPreferences as ConfigStore
import app.webview.util.ParamSerializer

/**
 * 全量塞时间的缓存
 */
internal object FullWriteCookieTimeCache {

    @JvmStatic
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    /**
     * 全量塞cookie时间
     */
    //region 缓存本地
    private val cacheLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, FullWriteTimeCacheLoader)

    internal object FullWriteTimeCacheLoader : () -> HashMap<String, Long> {
        @JvmStatic
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        // When the stored string is absent or ParamSerializer returns null, starts from a new
        // empty map.
        override fun invoke(): HashMap<String, Long> {
            val patch = com.meituan.robust.PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11291, arrayOf(), HashMap::class.java)
            if (patch.isSupported) {
                return patch.result as HashMap<String, Long>
            }
            val jsonStr = ConfigStore.getString("full_write_cookie_time", null)
            val cacheType = CookieTimeMapType().type
            return ParamSerializer.fromJson<HashMap<String, Long>>(jsonStr, cacheType) ?: HashMap()
        }
    }
    //endregion

    val lock = Any()

    fun getFullWriteTimeCaches(): HashMap<String, Long> {
        val patch = com.meituan.robust.PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11285, arrayOf(), HashMap::class.java)
        if (patch.isSupported) {
            return patch.result as HashMap<String, Long>
        }
        return cacheLazy.value
    }

    /**
     * 获取全量塞cookie的间隔
     */
    fun getFullWriteCookieMinInterval(): Long {
        val patch = com.meituan.robust.PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11286, arrayOf(), Long::class.java)
        if (patch.isSupported) {
            return patch.result as Long
        }
        // The feature-config getter can itself be patched; its patched result, even null, is used
        // as is.
        val intervalPatch = com.meituan.robust.PatchProxy.proxy(arrayOf(), CookieFeatureConfig, CookieFeatureConfig.changeQuickRedirect, false, 11350, arrayOf(), String::class.java)
        val intervalSec = if (intervalPatch.isSupported) {
            intervalPatch.result as String?
        } else {
            CookieFeatureConfig.feConfig?.fullWriteCookieMinIntervalSec
        }
        // Converts seconds to milliseconds: "30" gives 30000. Null or non-numeric input such as
        // "abc" falls back to 120000, which is two minutes.
        return intervalSec?.toLongOrNull()?.let { it * 1000L } ?: 2 * 60 * 1000L
    }

    /**
     * 获取对应key最后一次全量写入cookie的时间
     */
    fun getLastFullWriteCookieTime(cookieKey: String?): Long {
        val patch = com.meituan.robust.PatchProxy.proxy(arrayOf(cookieKey), this, changeQuickRedirect, false, 11289, arrayOf(String::class.java), Long::class.java)
        if (patch.isSupported) {
            return patch.result as Long
        }
        // A null key is treated as never written.
        if (cookieKey == null) return 0L
        return try {
            // Serializes this read with the snapshot copy in saveFullWriteTimeAction.
            synchronized(lock) {
                getFullWriteTimeCaches()[cookieKey] ?: 0L
            }
        } catch (e: Throwable) {
            Analytics.track("WebContainer", "get_last_full_write_cookie_time_err", "msg", e.message ?: "unknown")
            0L
        }
    }

}
