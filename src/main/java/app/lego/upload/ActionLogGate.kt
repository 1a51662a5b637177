/*
 * Keeps upload bookkeeping in the client's shared preferences store. It holds a bit mask of which
 * log types have unsent entries, and the time of the last send. isOverTime compares the current
 * time with that stored time and the client's send interval. updateHasLog sets or clears one
 * log-type bit and leaves the others as they are.
 */
package app.lego.upload

import android.content.Context
import android.content.SharedPreferences
import app.lego.log.LegoLogger
import app.track.upload.LegoClient

internal class ActionLogGate(val client: LegoClient) {

    private val tag = LegoLogger.logger.tagOf(ActionLogGate::class.java)

    /**
     * Returns true only when strictly more than the interval has passed. Example: interval 120000,
     * last send 1000, now 121001 gives 120001 > 120000, so true. With no stored time (0) and a
     * normal clock, the result is true.
     */
    fun isOverTime(context: Context): Boolean {
        // 未配置上报间隔时默认 2 分钟
        val interval = client.getSendInterval().takeIf { it > 0 } ?: 120000L
        val lastSendTime = this.lastSendTime(context)
        val now = System.currentTimeMillis()
        val isOverTime = now - lastSendTime > interval
        client.logger.log(tag, "isOverTime=$isOverTime, lastSendTime=$lastSendTime interval=$interval")
        return isOverTime
    }

    /**
     * Only the bits in logType change: they are cleared from the stored mask, then set again if
     * hasLog is true. Example: stored 3, logType 2, hasLog false gives (3 and ~2) or 0 = 1.
     * commit() writes synchronously, so a read right after sees the new value.
     */
    fun updateHasLog(context: Context, hasLog: Boolean, logType: Int) {
        fun mask(): Int {
            val dbLogType = client.fileWriter.getInt(context, CACHE_KEY_HASLOG)
            return (dbLogType and logType.inv()) or (if (hasLog) logType else 0)
        }
        val value = mask()
        val store = client.fileWriter
        store.logger.log(store.tag, "saveInt %s = %d ", CACHE_KEY_HASLOG, value)
        val editor: SharedPreferences.Editor = store.sp.edit()
        editor.putInt(CACHE_KEY_HASLOG, value)
        editor.commit()
    }

    /**
     * A missing key yields 0, which isOverTime treats as never sent.
     */
    fun lastSendTime(context: Context): Long {
        return client.fileWriter.sp.getLong(CACHE_KEY_SENDTIME, 0L)
    }

    companion object {
        /**
         * LogWriter reads this key by its literal string, so renaming it here means changing it
         * there as well.
         */
        private const val CACHE_KEY_HASLOG = "actionlog_haslog"
        private const val CACHE_KEY_SENDTIME = "actionlog_sendlog_time"
    }
}
