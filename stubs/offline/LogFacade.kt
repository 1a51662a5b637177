// Stand-in for the offline-package library's log facade (app.offline.core.LogFacade; no registry
// serves the library): lines go to the Android log.
package app.offline.core

import android.util.Log

object LogFacade {
    class Logger {
        fun info(tag: String, msg: String) { Log.i(tag, msg) }
        fun warn(tag: String, msg: String) { Log.w(tag, msg) }
        fun error(tag: String, msg: String?, tr: Throwable?) { Log.e(tag, msg, tr) }
    }

    class ErrorLogger {
        fun logError(msg: String?, tr: Throwable?) { Log.e("ZZWebResource", msg, tr) }
    }

    private val logger = Logger()
    private val errorLogger = ErrorLogger()

    @JvmStatic
    fun logger(): Logger = logger

    @JvmStatic
    fun errorLogger(): ErrorLogger = errorLogger
}
