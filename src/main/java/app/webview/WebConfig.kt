package app.webview

import android.app.Application
import app.hybrid.core.delegate.BaseBridge
import app.webview.cookie.CookieChangeConfig
import app.whitelist.WhiteListConfig
import webview.bridge.registry.BridgeClassRegistry

/**
 * The web container's settings as the host hands them in; `ClientManager.setup` puts them into
 * [AppConfig].
 */
open class WebConfig(
    val application: Application,
    val versionName: String,
    val debug: Boolean,
    val t: String,
    val identifier: String,
    val baseUrl: String,
    /** Texts appended to the WebView's user agent. */
    val devicePrefixes: List<String>?,
    val secureCookie: Boolean,
    val robustRequest: Boolean,
    val userAgent: String?,
    val autoDetect: Boolean,
    private val delegateSet: BaseBridge,
    val hostConfig: BridgeClassRegistry?,
    val whiteListConfig: WhiteListConfig?,
    val mediaPickLimit: Int?,
    val resetBackupDownloadData: Boolean,
    val cookieConfig: CookieChangeConfig?,
    val enableDevTools: Boolean,
    val openFileByUrl: Boolean,
) {
    open fun getDelegateSet(): BaseBridge = delegateSet
}
