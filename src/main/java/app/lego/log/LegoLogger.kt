/*
 * Builds log lines and writes them to Android's Log at debug, info or error level. The companion
 * holds one shared instance and class-based tag helpers.
 */
package app.lego.log

import android.util.Log

/**
 * Log of the event-log (Lego) client. Lines go to the Android log under [logTag] (or "Lego"),
 * each prefixed with [tagPrefix] and the caller's tag.
 */
class LegoLogger {

    var tagPrefix: String? = null
    var logTag: String? = null
    var debug: Boolean = false

    private fun androidTag(): String = logTag?.takeIf { it.isNotEmpty() } ?: "Lego"

    /**
     * With tagPrefix "net" and tag "Up", the line reads "[net][Up] msg"; with no prefix it reads
     * "[Up] msg", and a null tag prints as "null".
     */
    private fun line(tag: String?, msg: String): String =
        if (tagPrefix.isNullOrEmpty()) "[$tag] $msg" else "[$tagPrefix][$tag] $msg"

    fun log(tag: String?, format: String, vararg args: Any?) {
        // A bad format never throws: the raw format is kept and the arguments are appended with
        // spaces between them, so ("%d", "x") gives "%d x".
        val msg = if (args.isEmpty()) format else try {
            String.format(format, *args)
        } catch (e: java.util.IllegalFormatException) {
            format + args.joinToString(" ", " ")
        }
        Log.d(androidTag(), line(tag, msg))
    }

    fun debug(tag: String?, msg: String) {
        Log.d(androidTag(), line(tag, msg))
    }

    fun info(tag: String?, msg: String) {
        Log.i(androidTag(), line(tag, msg))
    }

    fun error(e: Throwable?, tag: String?, msg: String) {
        Log.e(androidTag(), line(tag, msg), e)
    }

    fun tagOf(clazz: Class<*>): String = "Lego_" + clazz.simpleName

    companion object {
        @JvmField
        val logger = LegoLogger()

        fun tagOf(clazz: Class<*>): String = logger.tagOf(clazz)

        fun tagFor(clazz: Class<*>): String = logger.tagOf(clazz)
    }
}
