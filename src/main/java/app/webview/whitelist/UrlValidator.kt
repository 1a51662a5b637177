/*
 * Contract shared by every strategy: judge the load URL against a whitelist, using the current and
 * first-load URLs and extension data as context.
 */
package app.webview.whitelist

import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO

/**
 * url白名单校验策略
 */
interface UrlValidator {
    suspend fun validate(whiteList: Set<String>, loadUrl:String?, currentUrl: String?, firstLoadUrl: String?, extVO: WhiteListExtendVO?)
            :ValidateResult
}
