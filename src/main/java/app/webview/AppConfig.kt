package app.webview

import android.app.Application
import android.util.Log
import webview.bridge.registry.BridgeClassRegistry

/**
 * Settings of the web container, set by the "WebView" boot task.
 */
object AppConfig {
    /** Debug builds: misuse of the bridge API throws instead of being reported. */
    @JvmStatic
    var isDebug: Boolean = false

    @JvmStatic
    var application: Application? = null

    /** The application; set by the "WebView" boot task before any page opens. */
    @JvmStatic
    fun application(): Application = application!!

    /** Extra ability classes handed in by the host, or null. */
    @JvmStatic
    var bridgeClassRegistry: BridgeClassRegistry? = null

    /** The app's server; empty: no white list is fetched and no URL is checked remotely. */
    @JvmStatic
    var baseUrl: String = ""

    /** The white lists the app ships with. */
    @JvmStatic
    var webConfig: app.whitelist.WhiteListConfig? = null

    /** The app's terminal type ("t") and version name, sent with cookies. */
    @JvmStatic
    var tag: String = ""

    @JvmStatic
    var versionName: String = ""

    /** Pages load without the URL white-list check. */
    @JvmStatic
    var urlVerifyDisabled: Boolean = false

    /** The login token sent as cookie "t" with the container's own requests. */
    @JvmStatic
    var token: String? = null

    /** Extra headers for the container's own requests. */
    @JvmStatic
    var headers: Map<String, String>? = null

    /** Page pauses its WebView on stop (else on pause). */
    @JvmStatic
    fun pauseWebViewOnStop(): Boolean = false

    /** The container hides its own title bars. */
    @JvmStatic
    fun isTitleBarHidden(): Boolean = false

    /** Texts appended to the WebView's user agent. */
    @JvmStatic
    var userAgentSuffixes: List<String> = emptyList()

    @JvmStatic
    fun userAgentSuffixes(): List<String> = userAgentSuffixes

    /** Pages may open file: URLs. */
    @JvmStatic
    var fileUrlEnabled: Boolean = false

    /** WebView settings of the container, or null for the defaults. */
    @JvmStatic
    var config: ContainerConfig? = null

    /** The delegates the host hands in (cookies, token, location...). */
    @JvmStatic
    var delegateSet: app.hybrid.core.delegate.BaseBridge? = null

    class ContainerConfig(
        val cacheMode: Int = android.webkit.WebSettings.LOAD_DEFAULT,
        val loadsImagesAutomatically: Boolean = true,
        val loadSucceedCheckEnabled: Boolean = false,
        val hosts: List<String>? = null,
    )

    private const val TAG = "WebContainer"

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun report(msg: String, t: Throwable?) {
        Log.e(TAG, msg, t)
    }

    /** Tracking events of the container: logged under the event's group and name. */
    @JvmStatic
    fun track(group: String, event: String, params: Map<String, Any?>) {
        Log.d(TAG, "track $group/$event $params")
    }
}
