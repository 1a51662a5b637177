package app.bootstrap

import app.boot.BootManager
import app.chat.message.SendMsgNotify
import app.event.dispatch.SubscriberRegistry
import app.im.dispatch.listener.MessageEventListener
import app.testing.waitFor
import im.db.core.DbManager
import im.db.entity.MessageVo
import okio.ByteString
import app.kraken.bridge.PageRecorder
import webview.ability.AppJsBridge
import app.net.ConnectionMonitor
import app.webstorage.StorageManager
import com.ralsavex.module.core.boot.Stage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.ImStandInServer

@RunWith(RobolectricTestRunner::class)
class ImBootTest {

    /** After the granted boot, the page storing the user's info logs the IM client in with it (a pushed chat message is stored and heard); removing it logs out. */
    @Test
    fun userInfoFromThePageLogsTheImClientInAndOut() {
        val server = ImStandInServer.start()
        server.addUser("ppu-1", 1001)
        val saved = mutableListOf<String>()
        val listener = object : MessageEventListener {
            override fun onMessageSaved(message: MessageVo) { saved += "${message.clientId}:${message.content}" }
            override fun onMessageUpdated(uid: Long, clientId: Long, message: MessageVo) {}
            override fun onMessageRead(uid: Long, time: Long) {}
        }
        SubscriberRegistry.getInstance().listeners.add(listener)
        try {
            val (page, bridge) = bootAndLogIn(server, 1001, "ppu-1")
            assertEquals(1, server.logins())
            assertTrue(DbManager.getInstance().isOpen)
            // The stored message must read "8:hi", which means client id 8 and the text "hi" taken
            // out of the message markup.
            server.push(1001, "zzmsg", "notify", SendMsgNotify(2002L, 1001L, 5L, 8L, "<msg><text c=\"hi\"/></msg>", 1, null, 0, 78L, ByteString.EMPTY))
            waitFor("chat message") { saved == listOf("8:hi") }

            page.call(bridge, "v2", "removeNativeStorageItem", """{"callback":"r","key":"zzUserInfo"}""", 2)
            // Logout counts as done only when the server has dropped the user and the connection
            // monitor reports no connection; after that the message database must be closed too.
            waitFor("im logout") { !server.isLoggedIn(1001) && !ConnectionMonitor.InstanceHolder.instance.isConnected() }
            assertFalse(DbManager.getInstance().isOpen)
        } finally {
            // The listener is removed even when the test fails, because the registry is shared and
            // would otherwise keep hearing messages in later tests.
            SubscriberRegistry.getInstance().listeners.remove(listener)
            server.stop()
        }
    }

    companion object {
        /** The granted boot, then the page stores the user's info, which logs the IM client in. */
        fun bootAndLogIn(server: ImStandInServer, uid: Long, ppu: String): Pair<PageRecorder, AppJsBridge> {
            val app = RuntimeEnvironment.getApplication()
            BootManager.init(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
            StorageManager.init(app)
            val page = PageRecorder(app)
            val bridge = page.bridge()
            page.call(bridge, "v2", "setNativeStorageItem",
                """{"callback":"s","key":"zzUserInfo","value":"{\"zzuid\":\"$uid\",\"zzppu\":\"$ppu\"}"}""", 1)
            waitFor("im login") { server.isLoggedIn(uid) && ConnectionMonitor.InstanceHolder.instance.isConnected() }
            return page to bridge
        }
    }
}
