/*
 * Flushes WebView cookies to storage, then logs one "async_flush_cookie" event with the flush
 * cost, the URL without its query, and the WebView Chrome version. Logging errors are swallowed,
 * so only the flush can fail the caller.
 */
package app.webview.cookie

import android.content.Context
import android.webkit.CookieManager
import app.base.module.webview.container.AppConfig
import app.base.module.webview.container.util.AndroidVersions

private var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

/**
 * 在协程中执行 Cookie flush
 * @param [cookieManager] 当前的 Cookie 管理器实体
 * @param [url] 当前的 url，用于打点
 * @param [context] 当前的 context，用于获取 Chrome 版本
 */
internal suspend fun asyncFlushCookieJob(
    cookieManager: CookieManager,
    url: String,
    context: Context
) {
    // When a Robust patch is installed for this function, its result replaces the whole body.
    val patch = com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(Unit), null, changeQuickRedirect, false, 11337, arrayOf(Any::class.java), Any::class.java)
    if (patch.isSupported) {
        return patch.result as Unit
    }
    // Timing starts just before flush(), so cost_time is mostly the flush duration. For example, a
    // start of 1000 and a read of 1012 gives "12".
    val startTime = System.currentTimeMillis()
    cookieManager.flush()
    try {
        AppConfig.getEventLogger().logEventMap(
            "async_flush_cookie",
            mutableMapOf(
                "url" to (url.split("?").getOrNull(0) ?: ""),
                "cost_time" to (System.currentTimeMillis() - startTime).toString(),
                "chrome_ver" to AndroidVersions.getChromeVersion(context),
                "chrome_major_ver" to (AndroidVersions.getChromeMajorVersion(context)?.toString() ?: "")
            )
        )
    } catch (e : Throwable) {
        // 忽略打点异常
    }
}
