/*
 * Reduces URLs to forms that compare equal across numbered host variants and trailing-slash
 * differences. rewriteHost maps hosts that match a lazily compiled pattern to one main host.
 * normalizePath and normalizeFragment strip a trailing slash, and the fragment also loses
 * everything from its first '?'. PrefetchKey uses normalizePath in equals and hashCode.
 */
package app.network.cookie

import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 处理分流域名、路由变化等场景，实现 url 的逻辑统一
 */
object UrlNormalizer {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Compiled once by HostPatternHolder, on the first rewriteHost call that reaches the default
     * path.
     */
    private val hostPattern = lazy(HostPatternHolder)

    fun rewriteHost(uri: Uri): String? {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any?>(uri),
            this,
            changeQuickRedirect,
            false,
            12192,
            arrayOf<Class<*>>(Uri::class.java),
            String::class.java
        )
        return if (patchResult.isSupported) {
            patchResult.result as String?
        } else {
            val host = uri.host
            // A Uri without a host yields null. Otherwise the match at the start of the host is
            // replaced, so m2.marketplace.example becomes m.marketplace.example, and a host that
            // does not match is returned unchanged.
            if (host != null) {
                val patchResult1 = PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    12191,
                    arrayOf<Class<*>>(),
                    Regex::class.java
                )
                // 把 m1、m2 等分流域名统一成主域名
                (if (patchResult1.isSupported) patchResult1.result as Regex else hostPattern.value)
                    .replace(host, "m.marketplace.example")
            } else null
        }
    }

    fun normalizeFragment(url: Uri): String {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any?>(url),
            this,
            changeQuickRedirect,
            false,
            12194,
            arrayOf<Class<*>>(Uri::class.java),
            String::class.java
        )
        return if (patchResult.isSupported) {
            patchResult.result as String
        } else {
            // No fragment gives an empty string. Example: #/detail/?id=1 keeps /detail/ up to the
            // '?' and then drops the trailing slash, returning /detail.
            var fragment: String = url.fragment ?: return ""
            val qIndex = fragment.indexOf('?')
            if (qIndex >= 0) {
                fragment = fragment.substring(0, qIndex)
            }
            if (fragment.endsWith("/")) {
                // Only one trailing slash is removed, so /a// becomes /a/ and / becomes an empty
                // string.
                fragment = fragment.substring(0, -1 + fragment.length)
            }
            fragment
        }
    }

    fun normalizePath(url: Uri): String {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any?>(url),
            this,
            changeQuickRedirect,
            false,
            12193,
            arrayOf<Class<*>>(Uri::class.java),
            String::class.java
        )
        return if (patchResult.isSupported) {
            patchResult.result as String
        } else {
            // A null path counts as empty. As in normalizeFragment, a single trailing slash is
            // removed, so /p/ and /p match.
            var path: String = url.path ?: ""
            if (path.endsWith("/")) {
                path = path.substring(0, -1 + path.length)
            }
            path
        }
    }

    private object HostPatternHolder : () -> Regex {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        public override fun invoke(): Regex {
            val patchResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                12198,
                arrayOf<Class<*>>(),
                Any::class.java
            )
            return if (patchResult.isSupported) patchResult.result as Regex else {
                val patchResult1 = PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    12197,
                    arrayOf<Class<*>>(),
                    Regex::class.java
                )
                // Two patch hooks are tried in turn before the default pattern, which is anchored
                // at the start of the host.
                if (patchResult1.isSupported) patchResult1.result as Regex else Regex("^m[0-9]*.marketplace.example")
            }
        }
    }
}
