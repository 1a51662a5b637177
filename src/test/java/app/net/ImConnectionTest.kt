package app.net

import app.chat.message.SendMsgNotify
import app.core.im.sdk.client.ContactCache
import app.core.im.sdk.client.login.LoginParams
import app.chat.message.MsgReadedNotify
import app.event.dispatch.EventListenerHolder
import app.event.dispatch.MessageNotifier
import app.event.dispatch.SubscriberRegistry
import app.im.db.store.MessageStore
import app.im.dispatch.listener.ChatListener
import app.im.dispatch.listener.ConnectionListener
import app.im.dispatch.listener.MessageEventListener
import app.socket.api.ReloginTrigger
import app.testing.waitFor
import com.ralsavex.im.module.data.pb.CZZMsgBackwardNotify
import im.db.core.DbManager
import im.db.entity.MessageVo
import im.db.entity.SessionEntity
import im.unread.cache.UnreadLoadTask
import okio.ByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ImStandInServer

@RunWith(RobolectricTestRunner::class)
class ImConnectionTest {

    private lateinit var server: ImStandInServer
    /**
     * Callback outcomes in arrival order; tests compare the whole list, so the second "ok" that a
     * relogin adds shows up as a change.
     */
    private val results = mutableListOf<String>()
    private val callback = object : UnreadLoadTask.LoginCallback {
        override fun onSuccess() { results += "ok" }
        override fun onFailure(e: UnreadLoadTask.LoginException) { results += "fail:${e.code}" }
    }

    /**
     * Only "ppu-1" is registered with the server, so a call with any other ppu is expected to be
     * refused.
     */
    private fun params(ppu: String) = LoginParams.LoginBuilder().setUid(1001).setPpu(ppu)
        .setDeviceId("device-1").setVersion("102.0.0").setUmType(243).build()

    private val events = mutableListOf<String>()
    private val eventListener = object : MessageEventListener {
        // Each event becomes one string so a test can compare the exact sequence, e.g. clientId 7,
        // type 1, content "hello" from 2002 gives "saved:7:1:hello:2002".
        override fun onMessageSaved(message: MessageVo) { events += "saved:${message.clientId}:${message.type}:${message.content}:${message.targetUid}" }
        override fun onMessageUpdated(uid: Long, clientId: Long, message: MessageVo) { events += "recalled:$uid:$clientId" }
        override fun onMessageRead(uid: Long, time: Long) { events += "read:$uid:$time" }
    }

    @Before
    fun setUp() {
        server = ImStandInServer.start()
        server.addUser("ppu-1", 1001)
        SubscriberRegistry.getInstance().listeners.add(eventListener)
    }

    @After
    fun tearDown() {
        ContactCache.getInstance().cancel()
        server.stop()
        // The registry is a shared singleton, so leaving the listener in would let later tests'
        // pushes land in this instance's events list.
        SubscriberRegistry.getInstance().listeners.remove(eventListener)
    }

    /** Login over the socket (opening the user's IM database), keep-alive, pushed chat message (stored, broadcast, marks earlier sent ones read, acked once), read receipt and recall, a reconnect after the line drops, logout. */
    @Test
    fun loginReceiveAckReconnectLogout() {
        ContactCache.getInstance().load(params("ppu-1"), callback)
        waitFor("login") { results == listOf("ok") }
        assertTrue(server.isLoggedIn(1001))
        assertTrue(ConnectionMonitor.InstanceHolder.instance.isConnected())
        waitFor("keep-alive") { server.requests().any { it.subCmd == "keep_alive" } }

        // the chat-message, read-receipt and recall handlers the IM client dispatches pushes to
        MessageStore.getInstance().saveMessage(MessageVo().apply { clientId = 1L; targetUid = 2002L; time = 3L; sendStatus = 4 }, false, false)
        // The assertions below show 2002 as the sender, 7 as the stored clientId, 5 as the time
        // reported read, and 77 as the id the ack carries. The stored content is "hello", taken
        // from the text element of the XML body.
        val notify = SendMsgNotify(2002L, 1001L, 5L, 7L, "<msg><text c=\"hello\"/></msg>", 1, null, 0, 77L, ByteString.EMPTY)
        assertTrue(server.push(1001, "zzmsg", "notify", notify))
        // Two events are expected: the saved message, and the read mark for messages sent to 2002
        // up to time 5.
        waitFor("push") { events.size == 2 }
        assertEquals(listOf("saved:7:1:hello:2002", "read:2002:5"), events)
        assertEquals(5, MessageStore.getInstance().queryByClientId(1L).sendStatus)
        // The ack is matched on message id and both uids, so an ack for another message does not
        // count.
        waitFor("ack") { server.acks().any { it.msgId == 77L && it.fromUid == 2002L && it.toUid == 1001L } }
        // the recall also refreshes the peer's session (ContactsManager) from its newest message
        DbManager.getInstance().contactsDao.insertOrReplace(SessionEntity().apply { uid = 2002L; time = 1L })
        // Synchronized because the listener is called from a client thread while the test thread
        // reads the list.
        val chats = java.util.Collections.synchronizedList(mutableListOf<String>())
        MessageNotifier.getInstance().listeners.add(object : ChatListener {
            override fun onChatAdded(session: SessionEntity) {}
            override fun onChatUpdated(session: SessionEntity) { chats += "${session.uid}:${session.time}:${session.lastMessage.clientId}" }
        })
        // The same notify a second time. Events gain no second "saved" entry (drop(2) leaves only
        // read and recall), and the ack count stays 1.
        server.push(1001, "zzmsg", "notify", notify)
        server.push(1001, "zzmsg", "msg_readed_notify", MsgReadedNotify(2002L, 9L, ByteString.EMPTY))
        server.push(1001, "zzmsg", "backward_notify", CZZMsgBackwardNotify(2002L, 1001L, 7L, ByteString.EMPTY))
        // Four events means the two earlier ones plus the read receipt and the recall; one session
        // update is expected.
        waitFor("read, recall") { events.size == 4 && chats.size == 1 }
        // Cleared before the asserts so a failing assert does not leave the listener on the shared
        // notifier.
        MessageNotifier.getInstance().listeners.clear()
        assertEquals(listOf("2002:5:7"), chats)
        assertEquals(listOf("read:2002:9", "recalled:2002:7"), events.drop(2))
        assertEquals(true, MessageStore.getInstance().queryByClientId(7L).isBackward)
        assertEquals(1, server.acks().size)

        // The client reconnects and logs in again by itself; the login callback fires a second
        // time.
        server.dropConnections()
        waitFor("relogin") { server.logins() == 2 && results == listOf("ok", "ok") }

        ContactCache.getInstance().cancel()
        // The socket closes before the monitor is told, so the server can see the logout first.
        waitFor("logout") { !server.isLoggedIn(1001) && !ConnectionMonitor.InstanceHolder.instance.isConnected() }
        assertFalse(ConnectionMonitor.InstanceHolder.instance.isConnected())
    }

    /** A kick-out push stops the connection and its retries, and the connection listeners hear -23. */
    @Test
    fun kickoutStopsTheConnection() {
        // Status codes passed to onStatusChanged; the kick-out is expected to yield exactly one
        // code, -23.
        val statuses = mutableListOf<Int>()
        val listener = object : ConnectionListener {
            override fun onStatusChanged(status: UnreadLoadTask.LoginException) { statuses += status.code }
            override fun onConnected() {}
            override fun onError(errorCode: Int, subCode: Int, message: String?) {}
            override fun onDisconnected() {}
            override fun onReconnectFailed(exception: UnreadLoadTask.LoginException) {}
            override fun onReconnecting() {}
            override fun onReconnected() {}
            override fun onTimeout(exception: UnreadLoadTask.LoginException) {}
        }
        // Removed in finally so a failed wait does not leave it on the shared holder.
        EventListenerHolder.getInstance().listeners.add(listener)
        try {
            ContactCache.getInstance().load(params("ppu-1"), callback)
            waitFor("login") { results == listOf("ok") }
            assertTrue(server.kickout(1001, 3, "another device"))
            waitFor("kicked") { statuses == listOf(-23) }
            waitFor("closed") { !ConnectionMonitor.InstanceHolder.instance.isConnected() }
            // The relogin trigger is not initialised, so no retry follows the kick-out.
            assertFalse(ReloginTrigger.ReloginTriggerHolder.instance.hasInit)
        } finally {
            EventListenerHolder.getInstance().listeners.remove(listener)
        }
    }

    /** A ppu the server does not know is refused, and the callback hears the server's code. */
    @Test
    fun unknownUserIsRefused() {
        // "stale" is not registered, so the server's refusal code 401 reaches onFailure as
        // "fail:401".
        ContactCache.getInstance().load(params("stale"), callback)
        // Waits for any outcome and then demands exactly one failure, so a success arriving
        // instead also fails the test.
        waitFor("refused") { results.isNotEmpty() }
        assertEquals(listOf("fail:401"), results)
        assertFalse(server.isLoggedIn(1001))
    }
}
