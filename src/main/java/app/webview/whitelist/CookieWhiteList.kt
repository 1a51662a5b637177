package app.webview.whitelist

import android.net.Uri
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO

/**
 * Decides which pages get the app's cookies: a page whose host is, or lies under, a listed domain
 * (".a.example" lists the subdomains of a.example), unless the host is in [whiteList], the banned
 * hosts.
 */
open class CookieWhiteList : UrlValidator {
    /** Banned hosts. */
    var whiteList: HashSet<String>? = null

    override suspend fun validate(
        whiteList: Set<String>,
        loadUrl: String?,
        currentUrl: String?,
        firstLoadUrl: String?,
        extVO: WhiteListExtendVO?
    ): ValidateResult {
        val host = Uri.parse(loadUrl ?: "").host ?: return ValidateResult.invalid(loadUrl)
        if (this.whiteList?.any { it.equals(host, ignoreCase = true) } == true) {
            return ValidateResult.invalid(loadUrl)
        }
        for (domain in whiteList) {
            val root = domain.removePrefix(".")
            if (root.isNotEmpty() && (host == root || host.endsWith(".$root"))) {
                return ValidateResult.valid()
            }
        }
        return ValidateResult.invalid(loadUrl)
    }
}
