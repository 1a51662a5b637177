/*
 * Reads cookies for one fixed URL and discards the result, ignoring any Throwable. Only the side
 * effect of the read matters. A Robust patch, when installed, replaces the body.
 */
package app.webview.cookie

import android.webkit.CookieManager

private var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

/**
 * 读取一次 Cookie，结果不使用
 */
internal suspend fun flushCookieJob() {
    val patch = com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(Unit), null, changeQuickRedirect, false, 11331, arrayOf(Any::class.java), Any::class.java)
    if (patch.isSupported) {
        return patch.result as Unit
    }
    try {
        CookieManager.getInstance().getCookie("https://m.shop.example")
    } catch (e: Throwable) {
        // 忽略异常
    }
}
