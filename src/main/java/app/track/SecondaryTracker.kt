package app.track

/**
 * Writes one event log with its category (page type), action, sort name and parameters through
 * the app's event-log client; nothing is written before the Lego boot task has built the client.
 */
object SecondaryTracker {
    @JvmStatic
    fun log(pageType: String?, actionType: String?, sortName: String?, params: Map<String, String>?) {
        TrackerHolder.tracker.client?.writeLog(pageType, actionType, sortName, params?.mapKeys { it.key as String? }?.mapValues { it.value as String? })
    }
}
