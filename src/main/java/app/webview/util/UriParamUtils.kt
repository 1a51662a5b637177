package app.webview.util

import android.net.Uri

/** Query parameters of page URLs. */
object UriParamUtils {
    /** The value of [key] in [uri]'s query, or null when absent or unreadable. */
    @JvmStatic
    fun getParam(uri: Uri?, key: String): String? = try {
        uri?.getQueryParameter(key)
    } catch (e: Throwable) {
        null
    }
}
