/*
 * Builds, on first access, one shared mutable map holding AppConfig.tag under "t" and versionName
 * under "v".
 */
package app.webview.cookie

import app.webview.AppConfig

/**
 * 终端类型与版本参数
 */
internal object CookieReportInfo {

    @JvmStatic
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    val params: MutableMap<String, String> = HashMap()

    init {
        params["t"] = AppConfig.tag
        params["v"] = AppConfig.versionName
    }
}
