package app.whitelist

import app.webview.whitelist.UrlValidator

/**
 * The white lists the app ships with (used until the server's lists are cached) and the
 * validators that replace the default ones.
 */
class WhiteListConfig(
    var urlDomainWhitePaths: List<String>? = null,
    var cookies: List<String>? = null,
    var hosts: List<String>? = null,
    var urlAppendQueryParamsWhiteList: List<String>? = null,
    var banCookies: List<String>? = null,
    var urlValidator: UrlValidator? = null,
    var cookieValidator: UrlValidator? = null,
    var hostValidator: UrlValidator? = null,
)
