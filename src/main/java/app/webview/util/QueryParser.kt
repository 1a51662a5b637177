package app.webview.util

import android.net.Uri

/** Query helpers of the container's URLs. */
object QueryParser {
    /** [url] with [params] added to its query, replacing same-named ones; the fragment is kept. */
    @JvmStatic
    fun appendParams(url: String, params: Map<String, String>): String {
        val uri = Uri.parse(url)
        val builder = uri.buildUpon().clearQuery()
        for (name in uri.queryParameterNames) {
            if (name in params) continue
            for (value in uri.getQueryParameters(name)) builder.appendQueryParameter(name, value)
        }
        params.forEach { (k, v) -> builder.appendQueryParameter(k, v) }
        return builder.build().toString()
    }
}
