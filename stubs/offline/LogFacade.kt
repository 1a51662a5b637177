// Stand-in for the offline-package engine's log facade (app.offline.core, which no registry
// serves): the engine's info/warn/error lines and error reports go to the app's log.
package app.offline.core

import callback.ErrorLogger
import callback.Logger

object LogFacade {
    private val logger = object : Logger {
        override fun info(tag: String, msg: String) = app.log.Logger.info("[$tag] $msg")
        override fun error(tag: String, msg: String, tr: Throwable?) = app.log.Logger.error("[$tag] $msg", tr)
        override fun warn(tag: String, msg: String) = app.log.Logger.warn("[$tag] $msg")
    }

    private val errorLogger = ErrorLogger { msg, e -> app.log.Logger.error(msg, e) }

    @JvmStatic
    fun logger(): Logger = logger

    @JvmStatic
    fun errorLogger(): ErrorLogger = errorLogger
}
