package app.webview.image

object ImageSourceUtil {
    /** True for an http or https address. */
    fun isHttpUrl(value: String?): Boolean =
        value != null && (value.startsWith("http://", ignoreCase = true) || value.startsWith("https://", ignoreCase = true))
}
