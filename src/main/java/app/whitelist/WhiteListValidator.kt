/*
 * Validates URLs against a white-list set through a pluggable UrlValidator and memoizes up to 16
 * results. Changing the list or the provider clears the memo, because stored results depend on
 * both.
 */
package app.whitelist

import android.util.LruCache
import app.base.ui.anim.state.CoroutineUtils
import kotlinx.coroutines.Dispatchers
import app.webview.whitelist.UrlValidator
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO

class WhiteListValidator {
    /** The list as a set; null until a list is given. */
    var whiteListSet: HashSet<String>? = null
        private set
    var provider: UrlValidator? = null
        private set
    private val cache = LruCache<String, ValidateResult>(16)

    fun setProvider(urlValidator: UrlValidator?) {
        // Setting the same instance again keeps the memo; only a real change evicts it.
        if (provider === urlValidator) {
            return
        }
        provider = urlValidator
        cache.evictAll()
    }

    var whiteList: List<String>?
        get() = whiteListSet?.toList()
        set(list) {
            whiteListSet = list?.toHashSet()
            cache.evictAll()
        }

    suspend fun validate(url: String?, pageUrl: String? = null, originUrl: String? = null, extendVO: WhiteListExtendVO? = null): ValidateResult {
        val url = url ?: ""
        // Results are cached per URL without its query string
        val queryPos = url.indexOf('?')
        val key = if (queryPos != -1) url.substring(0, queryPos) else url
        val cachedResult = cache[key]
        if (cachedResult != null) {
            // The memoized object itself is changed, so every later caller also sees cached set to
            // true.
            cachedResult.cached = true
            return cachedResult
        }
        // With no list set, a default result is returned and is not stored.
        val whiteList = whiteListSet ?: return ValidateResult.create()
        val provider = provider
        if (provider == null) {
            return ValidateResult.create().also { cache.put(key, it) }
        }
        // The provider runs on the Default dispatcher. A null from it falls back to a default
        // result, which is memoized too.
        val result = CoroutineUtils.withDispatcher(Dispatchers.Default) {
            provider.validate(whiteList, url, pageUrl, originUrl, extendVO)
        } ?: ValidateResult.create()
        cache.put(key, result)
        return result
    }
}
