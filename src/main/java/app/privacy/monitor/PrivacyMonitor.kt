package app.privacy.monitor

import app.privacy.log.PrivacyLogger

/**
 * Notes each read of a device identifier made after consent.
 */
object PrivacyMonitor {
    private val logger = PrivacyLogger.create("Monitor")

    fun onUniqueIdRequested() {
        logger.info("uniqueId requested")
    }
}
