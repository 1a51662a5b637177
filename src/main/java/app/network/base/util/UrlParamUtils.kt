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

    /** [url] with each pair of [query] appended to its query string, in the map's order. */
    @JvmStatic
    fun appendQuery(url: String, query: Map<String, String>): String {
        val builder = Uri.parse(url).buildUpon()
        for ((key, value) in query) builder.appendQueryParameter(key, value)
        return builder.build().toString()
    }
}
