/*
 * Persists the full-write time cache as JSON under the same key the loader reads, so the times are
 * available to the next load.
 */
package app.webview.cookie

import app.webview.util.HookPreferences as ConfigStore
import app.webview.util.ParamSerializer

private var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

/**
 * 保存全量塞时间
 */
internal suspend fun saveFullWriteTimeAction() {
    val patch = com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(Unit), null, changeQuickRedirect, false, 11293, arrayOf(Any::class.java), Any::class.java)
    if (patch.isSupported) {
        return patch.result as Unit
    }
    // Copies the map while holding the cache's lock, so JSON serialization below works on a
    // private snapshot outside the lock. Concurrent changes to the shared map cannot alter it
    // mid-write.
    val caches = synchronized(FullWriteCookieTimeCache.lock) {
        val cachePatch = com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(FullWriteCookieTimeCache), null, FullWriteCookieTimeCache.changeQuickRedirect, true, 11290, arrayOf(FullWriteCookieTimeCache::class.java), HashMap::class.java)
        HashMap(if (cachePatch.isSupported) cachePatch.result as HashMap<String, Long> else FullWriteCookieTimeCache.getFullWriteTimeCaches())
    }
    ConfigStore.putString("full_write_cookie_time", ParamSerializer.toJson(caches))
}
