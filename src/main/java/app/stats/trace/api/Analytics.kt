package app.stats.trace.api

import app.analytics.AnalyticsReporter
import java.util.concurrent.ConcurrentHashMap

/**
 * Trace parameters common to the app's events (such as the device's public IPv4/IPv6 address):
 * setCommonParam keeps or clears one, track keeps it and writes it as an event of its own.
 */
class Analytics private constructor() {

    /** The common parameters now in force. */
    val commonParams: MutableMap<String, String> = ConcurrentHashMap()

    /** A null value removes the parameter. */
    fun setCommonParam(key: String, value: String?) {
        if (value == null) commonParams.remove(key) else commonParams[key] = value
    }

    fun track(key: String, value: String?) {
        setCommonParam(key, value)
        AnalyticsReporter.report(null, "commonParam", key, "value", value ?: "")
    }

    companion object {
        private val instance = Analytics()

        @JvmStatic
        fun getInstance(): Analytics = instance
    }
}
