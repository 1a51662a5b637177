package app.webview.util

import app.webview.AppConfig

/** Tracking of the web container: key/value pairs given one after the other. */
object Analytics {
    @JvmStatic
    fun track(group: String, event: String, vararg keyValues: Any?) {
        val params = LinkedHashMap<String, Any?>()
        var i = 0
        while (i + 1 < keyValues.size) {
            params[keyValues[i].toString()] = keyValues[i + 1]
            i += 2
        }
        AppConfig.track(group, event, params)
    }
}
