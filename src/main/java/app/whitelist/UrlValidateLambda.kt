package app.whitelist

import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import j.a.d0

class UrlValidateLambda(private val owner: WhiteListManager, private val url: String) {
    suspend operator fun invoke(scope: d0): ValidateResult {
        // Checks only the owner's cookie list; the scope argument is unused.
        return owner.cookieList.validate(url)
    }
}
