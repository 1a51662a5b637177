/*
 * Checks the URL against local host and path entries first and asks the server only when that
 * fails, so locally listed URLs skip the network request.
 */
package app.webview.whitelist

import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO

/**
 * 支持本地验证host-path 的远程验证
 */
class DelegatingValidator : RemoteUrlValidator() {
    val hostValidator = HostPathValidator()

    override suspend fun validate(
        whiteList: Set<String>,
        loadUrl: String?,
        currentUrl: String?,
        firstLoadUrl: String?,
        extVO: WhiteListExtendVO?
    ): ValidateResult {
        val hostResult = hostValidator.validate(whiteList, loadUrl, currentUrl, firstLoadUrl, extVO)
        if (hostResult.isValid()) return hostResult
        // The local invalid result is dropped; the remote verdict, including its error fallback,
        // decides.
        return super.validate(whiteList, loadUrl, currentUrl, firstLoadUrl, extVO)
    }
}
