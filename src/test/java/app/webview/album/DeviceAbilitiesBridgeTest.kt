/*
 * Calls device features through the web bridge from a page opened with openWebPage, and checks
 * both the JavaScript reply and the side effect. The side effects are calendar reminders written
 * into CalendarStore, recorded audio returned as base64, and a base64 image saved under DCIM.
 * CalendarStore is registered as the com.android.calendar provider and keeps inserted rows in
 * memory by table, so assertions read them directly. pageCall returns the reply string; replies to
 * executeCmd calls are read back with awaitJs.
 */
package app.webview.album

import app.permission.request.UsageRecorder
import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.webkit.WebView
import app.core.module.webview.feature.ability.media.audio.AudioRecordBridge
import app.kraken.bridge.openWebPage
import app.kraken.bridge.pageCall
import app.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The device's calendar as the reminder handler reaches it: rows kept per table. */
class CalendarStore : ContentProvider() {
    /**
     * Rows are keyed by the first path segment of the URI, such as calendars, events or reminders.
     */
    val rows = HashMap<String, MutableList<ContentValues>>()
    /**
     * A single id counter shared by all tables, starting at 1.
     */
    private var nextId = 1L
    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // The id is stored in the row so that query and delete can match on it.
        values!!.put("_id", nextId)
        rows.getOrPut(uri.pathSegments[0]) { ArrayList() } += values
        // The returned URI drops any query and appends the id, e.g. .../events?x=1 with id 2 gives
        // .../events/2.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), nextId++)
    }
    /**
     * Only the column before the first = in the selection is compared with args[0], and only the
     * projected columns are returned, so both selection and projection must be given.
     */
    override fun query(uri: Uri, p: Array<String>?, sel: String?, args: Array<String>?, order: String?) = MatrixCursor(p).apply {
        rows[uri.pathSegments[0]].orEmpty().filter { it.getAsString(sel!!.substringBefore("=")) == args!![0] }
            .forEach { row -> addRow(p!!.map { row.get(it) }) }
    }
    /**
     * Deletes the row whose id ends the URI and returns 1 if one was removed, else 0; the table
     * must already exist.
     */
    override fun delete(uri: Uri, sel: String?, args: Array<String>?) =
        if (rows[uri.pathSegments[0]]!!.removeIf { it.getAsLong("_id") == ContentUris.parseId(uri) }) 1 else 0
    /**
     * Updates change nothing and report 0 rows.
     */
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class DeviceAbilitiesBridgeTest {

    /**
     * Waits until the WebView's last evaluated script is a call of callback, then returns it, or
     * an empty string if none ran.
     */
    private fun awaitJs(web: WebView, callback: String): String {
        waitFor { shadowOf(web).lastEvaluatedJavascript?.startsWith("javascript:$callback(") == true }
        return shadowOf(web).lastEvaluatedJavascript ?: ""
    }

    @Test
    fun calendarReminderIsWrittenOnceAndDeleted() {
        // Registers the provider under the calendar authority so the handler's resolver calls
        // reach it.
        val store = Robolectric.setupContentProvider(CalendarStore::class.java, "com.android.calendar")
        UsageRecorder.initialized.set(false) // an earlier boot's scene records would decide instead of the grant
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val (_, web, bridge) = openWebPage("http://127.0.0.1:1/web/a.html")
        // One hour ahead, so the start lies in the future.
        val start = System.currentTimeMillis() + 3_600_000
        val save = """{"callback":"s","title":"auction","startTime":$start,"remindTime":10,"noteUrl":"u"}"""
        var js = pageCall(web, bridge, "saveCalendarRemind", save, "v2")
        assertTrue(js, js.startsWith("javascript:s(") && js.contains("\"code\":\"0\"") && js.contains("calendarId"))
        // the app's own calendar was made, the event lasts five minutes and its reminder is 10 minutes before
        assertEquals(1, store.rows["calendars"]!!.size)
        val event = store.rows["events"]!!.single()
        // dtend is the start plus 300 000 ms.
        assertEquals(listOf("auction", start + 300_000), listOf(event.getAsString("title"), event.getAsLong("dtend")))
        assertEquals(10, store.rows["reminders"]!!.single().getAsInteger("minutes"))
        // the same reminder again is not written twice
        assertTrue(pageCall(web, bridge, "saveCalendarRemind", save, "v2").contains("\"code\":\"0\""))
        // Still one event, because the second save matched the one already stored.
        assertEquals(1, store.rows["events"]!!.size)

        // The calendarId from the first save's reply is passed back to delete.
        val id = Regex("\"calendarId\":\"([^\"]+)\"").find(js)!!.groupValues[1]
        js = pageCall(web, bridge, "deleteCalendarRemind", """{"callback":"d","calendarId":"$id"}""", "v2")
        assertTrue(js, js.startsWith("javascript:d(") && js.contains("\"code\":\"0\""))
        assertTrue(store.rows["events"]!!.isEmpty())
        // a start in the past is refused
        js = pageCall(web, bridge, "saveCalendarRemind", """{"callback":"p","title":"t","startTime":1}""", "v2")
        assertTrue(js, js.startsWith("javascript:p(") && js.contains("\"code\":\"-1\""))
    }

    @Test
    fun recordingStartsAndItsDataIsSentOnStop() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val (_, web, bridge) = openWebPage("http://127.0.0.1:1/web/a.html")
        var js = pageCall(web, bridge, "startRecord", """{"callback":"r","maxDuration":"60000"}""")
        assertTrue(js, js.startsWith("javascript:r(") && js.contains("\"code\":\"0\""))
        // the recorder writes into the file the ability chose
        val ability = bridge.abilityGroupList.filterIsInstance<AudioRecordBridge>().single()
        // The file path is private to AudioRecordBridge, so it is read by reflection.
        val path = AudioRecordBridge::class.java.getDeclaredField("mMediaRecordFilePath").apply { isAccessible = true }.get(ability) as String
        // These three known bytes are what stopRecord must send back.
        File(path).writeBytes(byteArrayOf(1, 2, 3))
        bridge.executeCmd("v1", "stopRecord", """{"callback":"t"}""")
        js = awaitJs(web, "t")
        // AQID is the base64 of the bytes 1, 2, 3.
        assertTrue(js, js.contains("\"rawData\":\"AQID\""))
    }

    @Test
    fun stopWithoutARecordingAnswersAnError() {
        val (_, web, bridge) = openWebPage("http://127.0.0.1:1/web/a.html")
        bridge.executeCmd("v1", "stopRecord", """{"callback":"t"}""")
        val js = awaitJs(web, "t")
        // No recording was started, so stopRecord answers code -1.
        assertTrue(js, js.contains("\"code\":\"-1\""))
    }

    @Test
    fun base64ImageIsSavedIntoTheAlbumFolder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (_, web, bridge) = openWebPage("http://127.0.0.1:1/web/a.html")
        // A data URI carrying the bytes 7, 8, 9 as base64 without line breaks.
        val data = "data:image/png;base64," + Base64.encodeToString(byteArrayOf(7, 8, 9), Base64.NO_WRAP)
        bridge.executeCmd("v1", "saveImageToAlbum", """{"callback":"i","imageUrl":"$data"}""")
        val js = awaitJs(web, "i")
        assertTrue(js, js.contains("\"code\":\"0\""))
        // the picture lands in the app's album folder under DCIM, as the reply says
        val file = File(Regex("图片保存在([^\"]+)").find(js)!!.groupValues[1])
        // The saved file's folder is BidHall under the public DCIM directory.
        assertEquals(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "BidHall"), file.parentFile)
        assertEquals(listOf(7, 8, 9), file.readBytes().map { it.toInt() })
    }
}
