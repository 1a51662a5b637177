package app.net

import android.os.Looper
import app.chat.message.SendMsgNotify
import app.core.im.sdk.client.ContactCache
import app.core.im.sdk.client.login.LoginParams
import app.im.message.wrapper.MessageWrapper
import app.im.message.wrapper.SendMsgNotifyWrapper
import app.net.command.Command
import app.net.command.CommandRegistry
import app.socket.api.ImException
import app.socket.api.SendResultNotifierHolder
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
import org.robolectric.Shadows.shadowOf
import socket.listener.CmdListener
import socket.sender.SenderFactory
import stubserver.ImStandInServer

@RunWith(RobolectricTestRunner::class)
class ImConnectionTest {

    private lateinit var server: ImStandInServer
    private val results = mutableListOf<String>()
    private val callback = object : UnreadLoadTask.LoginCallback {
        override fun onSuccess() { results += "ok" }
        override fun onFailure(e: UnreadLoadTask.LoginException) { results += "fail:${e.code}" }
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what, check())
    }

    private fun params(ppu: String) = LoginParams.LoginBuilder().setUid(1001).setPpu(ppu)
        .setDeviceId("device-1").setVersion("102.0.0").setUmType(243).build()

    @Before
    fun setUp() {
        server = ImStandInServer.start()
        server.addUser("ppu-1", 1001)
    }

    @After
    fun tearDown() {
        ContactCache.getInstance().cancel()
        server.stop()
    }

    /** Login over the socket, keep-alive, a pushed message reaching its listener, its ack, a reconnect after the line drops, logout. */
    @Test
    fun loginReceiveAckReconnectLogout() {
        ContactCache.getInstance().load(params("ppu-1"), callback)
        waitFor("login") { results == listOf("ok") }
        assertTrue(server.isLoggedIn(1001))
        assertTrue(ConnectionMonitor.InstanceHolder.instance.isConnected())
        waitFor("keep-alive") { server.requests().any { it.subCmd == "keep_alive" } }

        val received = mutableListOf<String>()
        val listener = object : CmdListener() {
            override fun getCmd(): Command = CommandRegistry.zzmsgNotify
            override fun handle(wrapper: MessageWrapper): Boolean {
                val notify = (wrapper as SendMsgNotifyWrapper).message
                received += notify.msgData
                SenderFactory.create().apply { fromUid = notify.fromUid; toUid = notify.toUid; msgId = notify.msgId; uid = 1001L }.send()
                return true
            }
            override fun onError(exception: ImException) {}
        }
        SendResultNotifierHolder.notifier.addListener(listener)
        try {
            assertTrue(server.push(1001, "zzmsg", "notify",
                SendMsgNotify(2002L, 1001L, 5L, 7L, "hello", 1, null, 0, 77L, ByteString.EMPTY)))
            waitFor("push") { received == listOf("hello") }
            waitFor("ack") { server.acks().any { it.msgId == 77L && it.fromUid == 2002L } }
        } finally {
            SendResultNotifierHolder.notifier.removeListener(listener)
        }

        server.dropConnections()
        waitFor("relogin") { server.logins() == 2 && results == listOf("ok", "ok") }

        ContactCache.getInstance().cancel()
        waitFor("logout") { !server.isLoggedIn(1001) }
        assertFalse(ConnectionMonitor.InstanceHolder.instance.isConnected())
    }

    /** A ppu the server does not know is refused, and the callback hears the server's code. */
    @Test
    fun unknownUserIsRefused() {
        ContactCache.getInstance().load(params("stale"), callback)
        waitFor("refused") { results.isNotEmpty() }
        assertEquals(listOf("fail:401"), results)
        assertFalse(server.isLoggedIn(1001))
    }
}
