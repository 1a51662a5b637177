/*
 * Checks that DbManager upgrades existing IM databases. Each test writes an old-schema file with
 * raw SQLite and sets its version. Then init with the matching id opens that file and upgrades it.
 * The test reads the old row back through MessageStore and queries columns that only the upgrade
 * adds. close() shuts the DbManager singleton and resets MessageStore.needsResend so neither
 * carries into the next test.
 */
package app.im.db.store

import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import android.content.Context
import im.db.core.DbManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun close() {
        DbManager.getInstance().close()
        MessageStore.getInstance().needsResend = false
    }

    @Test
    fun version18DatabaseIsUpgradedAndFlagsResend() {
        // The file name must match the id passed to init below, for example 2L with im_2.db.
        // mkdirs is needed because the databases folder may not exist yet.
        val file = context.getDatabasePath("im_2.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE MESSAGE_VO (_id INTEGER PRIMARY KEY, SERVER_ID INTEGER, TARGET_UID INTEGER, TIME INTEGER, TYPE INTEGER, IS_RECEIVED INTEGER, SEND_STATUS INTEGER, READ_STATUS INTEGER, ORIGINAL_CONTENT TEXT, IS_BACKWARD INTEGER, TRIGGER_MSG_ID INTEGER)")
            db.execSQL("INSERT INTO MESSAGE_VO (_id, TARGET_UID, ORIGINAL_CONTENT) VALUES (?, ?, ?)", arrayOf<Any>(9L, 42L, "old"))
            // Sets SQLite's user_version, which the upgrade reads as the old schema version.
            db.version = 18
        }
        DbManager.getInstance().init(context, 2L)
        // Upgrading from version 18 must set needsResend.
        assertTrue(MessageStore.getInstance().needsResend)
        assertEquals("old", MessageStore.getInstance().queryByClientId(9L).content)
        // The query fails unless the upgrade added FREIGHT. A count of 1 shows the single old row
        // survived.
        DbManager.getInstance().daoSession.database.rawQuery("SELECT FREIGHT FROM MESSAGE_VO", null).use { assertEquals(1, it.count) }
    }

    @Test
    fun version1DatabaseIsUpgradedAfterItsContactsTableIsRecreated() {
        val file = context.getDatabasePath("im_3.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE MESSAGE_VO (_id INTEGER PRIMARY KEY, SERVER_ID INTEGER, TARGET_UID INTEGER, TIME INTEGER, TYPE INTEGER, IS_RECEIVED INTEGER, SEND_STATUS INTEGER, READ_STATUS INTEGER, ORIGINAL_CONTENT TEXT)")
            // CONTACTS_VO is created without the columns the newer schema has.
            db.execSQL("CREATE TABLE CONTACTS_VO (_id INTEGER PRIMARY KEY, TYPE INTEGER, UNREAD_COUNT INTEGER, TIME INTEGER)")
            db.execSQL("INSERT INTO MESSAGE_VO (_id, TARGET_UID, ORIGINAL_CONTENT) VALUES (?, ?, ?)", arrayOf<Any>(5L, 42L, "first"))
            db.version = 1
        }
        DbManager.getInstance().init(context, 3L)
        assertEquals("first", MessageStore.getInstance().queryByClientId(5L).content)
        // Selecting the new columns only works on the recreated table, and a count of 0 shows its
        // old contents are gone while the message row was kept.
        DbManager.getInstance().daoSession.database.rawQuery("SELECT STICKY_TOP_MARK, SM_MSG_CLIENT_ID FROM CONTACTS_VO", null).use { assertEquals(0, it.count) }
    }
}
