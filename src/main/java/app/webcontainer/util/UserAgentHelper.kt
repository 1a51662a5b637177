package app.webcontainer.util

import app.webview.AppConfig

/**
 * User-Agent values for the requests sent on a page's behalf. OkHttp rejects header values with
 * control or non-ASCII characters, so each such character becomes '?'.
 */
object UserAgentHelper {

    /** [base] with the container's suffixes appended, as the page's WebView sends it. */
    fun buildUserAgent(base: String?): String? {
        if (base == null) return null
        var userAgent: String = base
        AppConfig.userAgentSuffixes().forEach { if (it.isNotEmpty()) userAgent += " $it" }
        return getUserAgent(userAgent)
    }

    /** [userAgent] (the WebView's own) made fit for a header. */
    fun getUserAgent(userAgent: String?): String? =
        userAgent?.map { if (it.code <= 31 || it.code >= 127) '?' else it }?.joinToString("")
}
