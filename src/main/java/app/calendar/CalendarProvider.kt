/*
 * Reads and writes rows of the Android calendar content provider through the context's
 * ContentResolver, using the calendars, events and reminders URIs held here. Failures are mostly
 * swallowed and reported as null, false or -1 rather than thrown; calendar lookup is the
 * exception, letting query errors propagate after closing its cursor. Cursors handed out for
 * events belong to the caller, who should release them with closeCursor.
 */
package app.calendar

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract

object CalendarProvider {
    val calendarsUri: Uri = CalendarContract.Calendars.CONTENT_URI

    val eventsUri = CalendarContract.Events.CONTENT_URI

    val remindersUri = CalendarContract.Reminders.CONTENT_URI


    /**
     * Returns a cursor over id, title, description, calendar id, start and end of the events
     * matching the given selection; null where and args select every event, and any failure, such
     * as missing calendar permission, yields null instead of an exception.
     */
    fun queryEvents(context: Context, where: String?, whereArgs: Array<String>?): Cursor? {
        val projection = arrayOf(
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.DESCRIPTION,
                CalendarContract.Events.CALENDAR_ID,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND,
        )
        return try {
            context.contentResolver.query(eventsUri, projection, where, whereArgs, null)
        } catch (t: Throwable) {
            null
        }
    }

    @SuppressLint("MissingPermission")
    fun findCalendarId(context: Context): Int {
        var cursor: Cursor? = null
        // The account name matched is the app label, falling back to the package name only when
        // the label cannot be loaded.
        val accountName = getAppName(context) ?: context.packageName
        try {
            cursor = context.contentResolver.query(
                    calendarsUri,
                    arrayOf(CalendarContract.Calendars._ID),
                    "${CalendarContract.Calendars.ACCOUNT_NAME}=?",
                    arrayOf(accountName),
                    null
            )
            // Only the first matching calendar is used; the finally block closes the cursor even
            // on this early return, and -1 means none matched or the query returned null.
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                val index = cursor.getColumnIndex(CalendarContract.Calendars._ID)
                return cursor.getInt(index)
            }
        } finally {
            closeCursor(cursor)
        }
        return -1
    }

    fun insertSafely(context: Context, uri: Uri?, values: ContentValues?): Uri? {
        try {
            // A null uri makes the !! throw, which is caught like any other insert failure, so the
            // result is then null.
            return context.contentResolver.insert(uri!!, values)
        } catch (t: Throwable) {
            val msg = "insertContentResolverSafely url=$uri values=$values"
        }
        return null
    }

    fun getAppName(context: Context): String? {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // Any failure here, including a missing package or missing application info, returns
            // null, which findCalendarId replaces with the package name.
            val label = packageInfo.applicationInfo!!.loadLabel(packageManager)
            return label.toString()
        } catch (t: Throwable) {
        }
        return null
    }

    fun buildCalendarUri(context: Context, eventId: String?): String {
        // A null eventId is inserted as the text null by the string template.
        return "content://${context.packageName}/calendar/$eventId"
    }

    fun closeCursor(cursor: Cursor?) {
        // Tolerates null and already closed cursors, so it can run unconditionally in finally
        // blocks.
        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
    }

    fun deleteEvent(context: Context, innerId: Int, eventId: String?): Boolean {
        // innerId is the provider's numeric row id, not the MD5 eventId; the result is true only
        // when at least one row was deleted, and any exception gives false.
        val deleteUri = ContentUris.withAppendedId(eventsUri, innerId.toLong())
        return try {
            context.contentResolver.delete(deleteUri, null, null) > 0
        } catch (t: Throwable) {
            false
        }
    }
}
