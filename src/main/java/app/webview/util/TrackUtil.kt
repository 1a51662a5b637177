package app.webview.util

import app.webview.AppConfig

/**
 * Tracking with the parameters given as key, value pairs.
 */
object TrackUtil {
    @JvmStatic
    fun track(group: String, event: String, vararg keyValues: String?) {
        val params = HashMap<String, Any?>()
        for (i in 0 until keyValues.size - 1 step 2) {
            params[keyValues[i] ?: continue] = keyValues[i + 1]
        }
        AppConfig.track(group, event, params)
    }
}
