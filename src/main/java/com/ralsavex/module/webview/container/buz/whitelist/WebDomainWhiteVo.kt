package com.ralsavex.module.webview.container.buz.whitelist

/**
 * The white lists the server hands out (and the app caches as JSON).
 */
class WebDomainWhiteVo(
    var urlDomainWhitePaths: List<String>? = null,
    var cookies: List<String>? = null,
    var hosts: List<String>? = null,
    var urlAppendQueryParamsWhiteList: List<String>? = null,
    var banCookies: List<String>? = null,
    /** "1": a URL passes when the remote check fails. */
    var cloudVerifyErrorPass: String? = null,
) {
    fun canPassWhenCloudVerifyError(): Boolean = "1" == cloudVerifyErrorPass
}
