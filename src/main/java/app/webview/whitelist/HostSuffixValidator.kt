/*
 * Accepts a URL whose host equals a whitelist entry or is a subdomain of one, scanning the entries
 * and stopping at the first match.
 */
package app.webview.whitelist

import android.net.Uri
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO

/**
 * host 根域名是否在白名单中
 */
class HostSuffixValidator : UrlValidator {
    override suspend fun validate(
        whiteList: Set<String>,
        loadUrl: String?,
        currentUrl: String?,
        firstLoadUrl: String?,
        extVO: WhiteListExtendVO?
    ): ValidateResult {
        val host = Uri.parse(loadUrl)?.host ?: return ValidateResult.invalid()
        for (whiteRoot in whiteList) {
            if (matchesRoot(host, whiteRoot)) {
                return ValidateResult.valid()
            }
        }
        return ValidateResult.invalid()
    }

    private fun matchesRoot(host: String, whiteRoot: String): Boolean {
        if (whiteRoot.isEmpty()) return false
        if (host == whiteRoot) return true
        // Entries with and without a leading dot behave alike: .example.com and example.com both
        // accept example.com and shop.example.com, but never badexample.com, because a dot is
        // required before the root.
        if (whiteRoot.startsWith(".")) {
            return host.endsWith(whiteRoot) || host == whiteRoot.substring(1)
        }
        return host.endsWith(".$whiteRoot")
    }
}
