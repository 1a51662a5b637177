package app.hybrid.core.delegate

import app.webview.cookie.model.CookieInjectResult
import app.webview.cookie.model.CookieSetResult

/** The cookie delegate: which cookies a page's URL gets and which it must lose. */
interface BaseDelegate {
    fun clearCookies(url: String, cookie: String?, commonData: Map<String, String>): CookieSetResult
    fun injectCookies(url: String, commonData: Map<String, String>): CookieInjectResult
}

/** Shows short messages to the user. */
interface ToastDelegate {
    fun logInfo(msg: String)
    fun logError(msg: String)
}

/** The container's log output. */
interface LogDelegate {
    fun info(tag: String, msg: String)
    fun debug(tag: String, msg: String)
    fun warn(tag: String, msg: String)
    fun error(tag: String, msg: String, error: Throwable?)
}

/** Receives the container's errors. */
interface ExceptionDelegate {
    fun onError(message: String, throwable: Throwable?)
}

/** Receives the container's tracking events. */
interface BuryingPointDelegate {
    fun track(pageType: String, actionType: String, params: Map<String?, String?>?)
}

/** The app side the container asks for app facts. */
interface WebDelegate

/** The account token the container sends. */
interface PpuCookieInfo {
    fun getTokenValue(): String?
    fun getFallbackUrl(): String?
    fun isOfflineCacheEnabled(): Boolean
    fun isSecure(): Boolean
}

/** The device's location as latitude and longitude. */
interface LocationDelegate {
    fun getLocation(): Array<Double?>
}

/** Extra request headers. */
interface ExtraDelegate {
    fun getHeaders(): Map<String, String>
}

/** The set of delegates the host hands to the web container. */
open class BaseBridge(
    val toastDelegate: ToastDelegate,
    val logDelegate: LogDelegate,
    val exceptionDelegate: ExceptionDelegate,
    val buryingPointDelegate: BuryingPointDelegate,
    val webDelegate: WebDelegate,
    private val baseCookieDelegate: BaseDelegate,
    val ppuDelegate: PpuCookieInfo,
    val locationDelegate: LocationDelegate,
    val extraDelegate: ExtraDelegate?
) {
    open fun getCookieDelegate(): BaseDelegate = baseCookieDelegate
}
