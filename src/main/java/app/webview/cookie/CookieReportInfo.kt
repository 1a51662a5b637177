package app.webview.cookie

import app.base.module.webview.container.AppConfig

/**
 * 终端类型与版本参数
 */
internal object CookieReportInfo {

    @JvmStatic
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    val params: MutableMap<String, String> = HashMap()

    init {
        params["t"] = AppConfig.getTerminalType()
        // 版本，补丁生效时取补丁返回值
        val versionPatch = com.meituan.robust.PatchProxy.proxy(arrayOf(), AppConfig, AppConfig.changeQuickRedirect, false, 11125, arrayOf(), String::class.java)
        // Version falls back to an empty string when app info is absent, so the map never holds
        // null.
        params["v"] = if (versionPatch.isSupported) versionPatch.result as String else AppConfig.appInfo?.version ?: ""
    }
}
