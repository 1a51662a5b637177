/*
 * Binds a manager and a URL, then on each invocation validates that URL through the manager's
 * cookieList.
 */
package app.whitelist

import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import kotlinx.coroutines.CoroutineScope

class UrlValidateLambda(private val owner: WhiteListManager, private val url: String) {
    suspend operator fun invoke(scope: CoroutineScope): ValidateResult {
        return owner.cookieList.validate(url)
    }
}
