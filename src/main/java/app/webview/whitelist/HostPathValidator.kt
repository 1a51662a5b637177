/*
 * Accepts a URL when its host, a parent domain of that host, or the host joined with a path prefix
 * appears verbatim in the whitelist; a URL with no host is rejected.
 */
package app.webview.whitelist

import android.net.Uri
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO

open class HostPathValidator : UrlValidator {
    override suspend fun validate(
        whiteList: Set<String>,
        loadUrl: String?,
        currentUrl: String?,
        firstLoadUrl: String?,
        extVO: WhiteListExtendVO?
    ): ValidateResult {
        val uri = Uri.parse(loadUrl)
        val host = uri.host ?: return ValidateResult.invalid(loadUrl)
        val path = uri.path
        return if (matchesHost(whiteList, host) || matchesPath(whiteList, host, path)) return ValidateResult.valid()
        else ValidateResult.invalid(loadUrl)
    }

    fun matchesHost(whiteList: Set<String>, host: String?): Boolean {
        host ?: return false
        if (host.isEmpty()) return false
        if (whiteList.contains(host)) return true
        // Searching from index 1 skips a leading dot, so each suffix keeps its dot:
        // m.a.example.com tries .a.example.com, then .example.com, then .com, and only dotted
        // entries match subdomains.
        val firstDotIndex = host.indexOf(".", 1)
        if (firstDotIndex == -1) {
            return false
        }
        return matchesHost(whiteList, host.substring(firstDotIndex until host.length))
    }

    fun matchesPath(whiteList: Set<String>, host: String, path: String?): Boolean {
        path ?: return false
        if (path.isEmpty()) return false
        if (whiteList.contains(host + path)) return true
        // Searching from the second-to-last character steps back one segment and keeps the slash:
        // /a/b/c tries /a/b/, then /a/, then /, and then stops.
        val firstDotIndex = path.lastIndexOf("/", path.length - 1 - 1)
        if (firstDotIndex == -1) {
            return false
        }
        return matchesPath(whiteList, host, path.substring(0..firstDotIndex))
    }

}
