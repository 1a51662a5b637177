/*
 * Identifies a prefetchable request by host, normalized path, method and merged parameters, so
 * that a later request can be matched against it. getAllParams merges the URL query values with
 * the body. equals compares host, the UrlNormalizer path, method and then those merged parameters,
 * while hashCode uses only host, path and method, which keeps it consistent with equals. Every
 * method lets a PatchProxy patch supply its result first.
 */
package app.network.cookie

import android.net.Uri
import app.network.base.util.UrlParamUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 识别请求唯一参数 key
 */
class PrefetchKey(url: String, method: String?, body: Map<String, String>?) {
    val url: String = url
    val body: Map<String, String>? = body
    /**
     * A null method defaults to "POST", so a key built without a method equals one built with
     * "POST".
     */
    val method: String = if (method == null) "POST" else method

    fun getAllParams(): Map<String, String> {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            12199,
            arrayOf<Class<*>>(),
            Map::class.java
        )
        return if (patchResult.isSupported) patchResult.result as Map<String, String> else {
            val map =
                UrlParamUtils.getQueryParams(
                    Uri.parse(url)
                )
            if (body != null) {
                // Body entries overwrite query entries with the same key: a query entry a=1 and a
                // body entry a=2 leave a=2.
                map.putAll(body)
            }
            val result: MutableMap<String, String> = LinkedHashMap()
            map.entries.iterator().forEach { entry ->
                val value = entry.value
                // Null or blank values are dropped, so an empty a and a missing a count as the
                // same.
                if (!value.isNullOrBlank()) {
                    result[entry.key] = value
                }
            }
            result
        }
    }

    override fun equals(other: Any?): Boolean {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            changeQuickRedirect,
            false,
            12200,
            arrayOf<Class<*>>(Any::class.java),
            java.lang.Boolean.TYPE
        )
        return if (patchResult.isSupported) patchResult.result as Boolean else if (this === other) true else if (other !is PrefetchKey) false else {
            val uri1 = Uri.parse(url)
            val uri2 = Uri.parse(other.url)
            // Hosts are compared as given, without UrlNormalizer.rewriteHost, and the scheme and
            // fragment play no part.
            if (uri1.host != uri2.host) {
                false
            } else {
                val norm1 = UrlNormalizer.normalizePath(
                    uri1
                )
                val norm2 = UrlNormalizer.normalizePath(
                    uri2
                )
                if (norm1 != norm2) false else if (method != other.method) false else {
                    val t = getAllParams()
                    val o = other.getAllParams()
                    // Equal sizes, plus every key of this map being present in the other with the
                    // same value, mean the two maps hold the same entries.
                    if (t.size != o.size) false else {
                        val item =
                            t.entries.iterator()
                        while (item.hasNext()) {
                            val entry = item.next()
                            val key = entry.key
                            val value: String? = entry.value
                            if (!o.containsKey(key)) return false
                            if ((if (value == null) "" else value) != (if (o[key] == null) "" else o[key])) return false
                        }
                        true
                    }
                }
            }
        }
    }

    override fun hashCode(): Int {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            12201,
            arrayOf<Class<*>>(),
            Integer.TYPE
        )
        return if (patchResult.isSupported) patchResult.result as Int else {
            val uri = Uri.parse(url)
            val keyString =
                "${uri.host}#${UrlNormalizer.normalizePath(uri)}#$method"
            keyString.hashCode()
        }
    }

    override fun toString(): String {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            12202,
            arrayOf<Class<*>>(),
            String::class.java
        )
        return if (patchResult.isSupported) patchResult.result as String else "{url='$url', body=$body, method='$method'}"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
