/*
 * Narrows the inherited cookie whitelist check: a URL the parent accepts is still rejected when
 * its query has notAddZZCookie=1, with the name matched in any letter case. A URL the parent
 * rejects is returned unchanged.
 */
package app.webview.whitelist

import android.net.Uri
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO

/**
 * cookie 白名单校验, 链接指定 notAddZZCookie=1 时视为不通过
 */
class CookieBypassValidator(bypassSet: HashSet<String>? = null) : CookieWhiteList() {
    override suspend fun validate(
        whiteList: Set<String>,
        loadUrl: String?,
        currentUrl: String?,
        firstLoadUrl: String?,
        extVO: WhiteListExtendVO?
    ): ValidateResult {
        val result = super.validate(whiteList, loadUrl, currentUrl, firstLoadUrl, extVO)
        if (result.isValid()) {
            val uri = Uri.parse(loadUrl)
            // 忽略大小写查找 notAddZZCookie 参数
            var notAddZZCookie: String? = null
            if (!uri.queryParameterNames.isNullOrEmpty()) {
                try {
                    for (name in uri.queryParameterNames) {
                        // Only the first parameter whose name matches is read, so notAddZZCOOKIE=1
                        // counts the same as notAddZZCookie=1.
                        if ("notAddZZCookie".equals(name, ignoreCase = true)) {
                            notAddZZCookie = uri.getQueryParameter(name)
                            break
                        }
                    }
                } catch (e: Exception) {
                }
            }
            // 指定参数时强制校验不通过
            if ("1" == notAddZZCookie) {
                // Only the exact value 1 rejects; true, 0 or a missing value keep the parent's
                // valid result.
                return ValidateResult.invalid()
            }
        }
        return result
    }
}
