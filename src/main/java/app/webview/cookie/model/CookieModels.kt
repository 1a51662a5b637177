package app.webview.cookie.model

/** Cookies to clear for [url]: names with null values, and their attributes. */
data class ClearCookieEntry(val url: String, val cookies: Map<String, String?>, val attributes: Map<String, String>)

/** Cookies to set for [url], and their attributes. */
data class InjectCookieEntry(val url: String, val cookies: Map<String, String?>, val attributes: Map<String, String>)

/** Whether all cookies must go, else the entries to clear. */
data class CookieSetResult(val clearAll: Boolean, val entries: List<ClearCookieEntry>?)

/** The cookies to inject. */
data class CookieInjectResult(val entries: List<InjectCookieEntry>)
