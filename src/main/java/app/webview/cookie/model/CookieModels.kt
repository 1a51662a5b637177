package app.webview.cookie.model

/** Cookies to write for [url] (a null value clears the cookie), with their attributes. */
data class CookieRequest(val url: String, val cookies: Map<String, String?>, val attributes: Map<String, String>)

typealias ClearCookieEntry = CookieRequest
typealias InjectCookieEntry = CookieRequest

/** [handled]: nothing more to write; else [requests] clear the page's cookies. */
data class CookieSetResult(val handled: Boolean, val requests: List<CookieRequest>?)

/** The cookies to write. */
data class CookieInjectResult(val requests: List<CookieRequest>)
