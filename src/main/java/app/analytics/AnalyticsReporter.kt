package app.analytics

import android.content.Context
import app.track.TrackerHolder

/**
 * Writes one event log (page type, action type and parameters) through the app's event-log
 * client. Nothing is written before the Lego boot task has built the client.
 */
object AnalyticsReporter {

    /**
     * [params] alternate key and value; a pair with an empty key is left out.
     */
    @JvmStatic
    fun report(context: Context?, pageType: String?, actionType: String?, vararg params: String?) {
        val map = LinkedHashMap<String, String>()
        var i = 0
        while (i + 1 < params.size) {
            val key = params[i]
            if (!key.isNullOrEmpty()) map[key] = params[i + 1] ?: ""
            i += 2
        }
        report(context, pageType, actionType, map)
    }

    @JvmStatic
    fun report(context: Context?, pageType: String?, actionType: String?, params: Map<String, String>?) {
        val client = TrackerHolder.tracker.client ?: return
        client.writeLog(pageType, actionType, null, params?.mapKeys { it.key as String? }?.mapValues { it.value as String? })
    }
}
