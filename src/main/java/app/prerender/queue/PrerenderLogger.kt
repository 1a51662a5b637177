/*
 * Routes prerender log messages to the app Logger and, only when AppConfig.isDebug is set, also
 * records each one as a LogInfo in a bounded pool and hands it to every listener in the set.
 * logInfo, logWarn and logError differ only in which Logger call they make and which
 * android.util.Log level they store; each then builds the entry, adds it to the pool and
 * dispatches it, in that order. The pool and the listener set are shared state of this singleton
 * object.
 */
package app.prerender.queue

import androidx.annotation.RestrictTo
import app.log.Logger
import app.webview.AppConfig

/**
 * 日志类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object PrerenderLogger {

    /**
     * Built on first use under a lock, holding at most 2000 entries.
     */
    private val logQueue: SynchronizedPool<LogInfo> by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        SynchronizedPool<LogInfo>(2000)
    }

    /**
     * LinkedHashSet keeps insertion order, so dispatchLog visits listeners in the order they were
     * added.
     */
    private val listeners: MutableSet<LogListener> by lazy {
        LinkedHashSet()
    }

    fun logInfo(tag: String, msg: String, throwable: Throwable? = null) {
        Logger.info("[${tag}] $msg")
        // Entries are buffered and dispatched only while AppConfig.isDebug; the Logger call
        // above runs either way.
        if (AppConfig.isDebug) {
            val info = LogInfo(
                timestamp = System.currentTimeMillis(),
                level = android.util.Log.DEBUG,
                tag = tag,
                msg = msg,
                throwable = throwable,
            )
            this.logQueue.add(info)
            dispatchLog(info)
        }
    }

    fun logError(tag: String, msg: String, throwable: Throwable? = null) {
        // Without a throwable the message goes through Logger.debug rather than Logger.error,
        // though the buffered entry still gets the ERROR level.
        if (throwable == null) {
            Logger.debug(30, "[${tag}] $msg")
        } else {
            Logger.error(30, "[${tag}] $msg", throwable)
        }
        if (AppConfig.isDebug) {
            val info = LogInfo(
                timestamp = System.currentTimeMillis(),
                level = android.util.Log.ERROR,
                tag = tag,
                msg = msg,
                throwable = throwable,
            )
            this.logQueue.add(info)
            dispatchLog(info)
        }
    }

    fun logWarn(tag: String, msg: String) {
        Logger.info("[${tag}] $msg")
        if (AppConfig.isDebug) {
            // Positional arguments follow LogInfo's field order: timestamp, level, tag, msg,
            // throwable.
            val info = LogInfo(System.currentTimeMillis(), android.util.Log.WARN, tag, msg, null)
            this.logQueue.add(info)
            dispatchLog(info)
        }
    }

    /**
     * Each listener call is wrapped in runCatching, so one that throws only prints its stack trace
     * and the remaining listeners still receive the entry.
     */
    fun dispatchLog(info: LogInfo) {
        listeners.forEach {
            kotlin.runCatching {
                it.onLog(info)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    interface LogListener {
        fun onLog(info: LogInfo)
    }


    /**
     * The level holds the android.util.Log priority constant chosen by the calling method: DEBUG,
     * ERROR or WARN.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    data class LogInfo(
        val timestamp: Long,
        val level: Int,
        val tag: String,
        val msg: String,
        val throwable: Throwable?,
    )

}
