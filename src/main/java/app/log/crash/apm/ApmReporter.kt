package app.log.crash.apm

import app.log.Logger

/**
 * Reports an error event to the APM log: its module, the two field names and the value.
 */
object ApmReporter {
    fun report(module: String, key: String, valueKey: String, value: String?) {
        Logger.error(Logger.ERROR, "APM[$module] $key/$valueKey: $value")
    }
}
