package app.lego.upload

import android.content.Context
import android.content.SharedPreferences
import app.lego.log.LegoLogger

/**
 * Small key-value store of one event-log client (its send flags and times), one file per log
 * directory.
 */
class PrefsStore(context: Context, dirName: String, val logger: LegoLogger) {
    val tag: String = LegoLogger.tagOf(PrefsStore::class.java)
    val sp: SharedPreferences = context.getSharedPreferences("lego_$dirName", Context.MODE_PRIVATE)

    fun getInt(context: Context, key: String): Int = sp.getInt(key, 0)

    fun putLong(key: String, value: Long) {
        logger.log(tag, "saveLong %s = %d ", key, value)
        sp.edit().putLong(key, value).commit()
    }
}
