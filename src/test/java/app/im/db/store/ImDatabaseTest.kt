package app.im.db.store

import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.ralsavex.im.sdk.db.greendao.MessageVoDao
import im.db.core.DbManager
import im.db.entity.MessageVo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    private fun message(clientId: Long, time: Long, sendStatus: Int?) = MessageVo().apply {
        this.clientId = clientId; msgId = clientId + 100; targetUid = 42L; this.time = time
        isReceived = sendStatus == null; this.sendStatus = sendStatus; content = "m$clientId"
    }

    @Test
    fun freshDatabaseStoresMessagesByClientId() {
        DbManager.getInstance().init(context, 1L)
        val store = MessageStore.getInstance()
        assertFalse(store.needsResend)
        assertFalse(store.isMsgExist(5L))
        store.saveMessage(message(5L, 1000L, 4), true, true)
        store.saveMessage(message(6L, 3000L, 4), true, true)
        store.saveMessage(message(5L, 1000L, 4).apply { content = "edited" }, true, true)
        assertTrue(store.isMsgExist(5L))
        assertEquals("edited", store.queryByClientId(5L).content)
        assertEquals(2L, DbManager.getInstance().messageVoDao.count())
        // the read-receipt query: sent messages to the peer up to a time
        val sent = DbManager.getInstance().messageVoDao.queryBuilder()
            .where(MessageVoDao.Properties.TargetUid.eq(42L)).where(MessageVoDao.Properties.SendStatus.eq(4))
            .where(MessageVoDao.Properties.Time.le(2000L)).list()
        assertEquals(listOf(5L), sent.map { it.clientId })
        sent.forEach { it.sendStatus = 5 }
        store.updateMessages(sent)
        DbManager.getInstance().daoSession.clear()
        assertEquals(5, store.queryByClientId(5L).sendStatus)
    }

    @Test
    fun version18DatabaseIsUpgradedAndFlagsResend() {
        val file = context.getDatabasePath("im_2.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE MESSAGE_VO (_id INTEGER PRIMARY KEY, SERVER_ID INTEGER, TARGET_UID INTEGER, TIME INTEGER, TYPE INTEGER, IS_RECEIVED INTEGER, SEND_STATUS INTEGER, READ_STATUS INTEGER, ORIGINAL_CONTENT TEXT, IS_BACKWARD INTEGER, TRIGGER_MSG_ID INTEGER)")
            db.execSQL("INSERT INTO MESSAGE_VO (_id, TARGET_UID, ORIGINAL_CONTENT) VALUES (?, ?, ?)", arrayOf<Any>(9L, 42L, "old"))
            db.version = 18
        }
        DbManager.getInstance().init(context, 2L)
        assertTrue(MessageStore.getInstance().needsResend)
        assertEquals("old", MessageStore.getInstance().queryByClientId(9L).content)
        DbManager.getInstance().daoSession.database.rawQuery("SELECT FREIGHT FROM MESSAGE_VO", null).use { assertEquals(1, it.count) }
    }
}
