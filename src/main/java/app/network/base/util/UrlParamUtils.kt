package app.network.base.util

import android.net.Uri

/**
 * Query parameters of a URL.
 */
object UrlParamUtils {

    /**
     * Every query parameter with its first value, in the URL's order; a new map the caller may
     * change. An opaque or query-less URI gives an empty map.
     */
    @JvmStatic
    fun getQueryParams(uri: Uri): MutableMap<String, String> {
        val map = LinkedHashMap<String, String>()
        if (uri.isOpaque) return map
        for (name in uri.queryParameterNames) {
            map[name] = uri.getQueryParameter(name) ?: ""
        }
        return map
    }
}
