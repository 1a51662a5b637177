// Stand-in for the offline-package engine's reporter: events go to the log.
package app.offline.support.report

import app.log.Logger

object OfflineReporter {
    @JvmStatic
    fun report(group: String, event: String, vararg keyValues: String?) {
        Logger.log("offline $group/$event ${keyValues.joinToString(",")}")
    }
}
