package app.event.dispatch

import android.os.Looper
import app.im.dispatch.listener.MessageEventListener
import app.message.bus.MainThreadExecutor
import im.db.entity.MessageVo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageDispatchTest {

    /** Saved, withdrawn and read events reach every subscriber on the main thread, even one that leaves during delivery. */
    @Test
    fun subscribersHearSavedUpdatedAndReadMessages() {
        val heard = mutableListOf<String>()
        val registry = SubscriberRegistry.getInstance()
        val leaving = object : MessageEventListener {
            override fun onMessageSaved(message: MessageVo) { heard += "a:saved:${message.clientId}"; registry.listeners.remove(this) }
            override fun onMessageUpdated(uid: Long, clientId: Long, message: MessageVo) { heard += "a:updated" }
            override fun onMessageRead(uid: Long, time: Long) { heard += "a:read" }
        }
        val staying = object : MessageEventListener {
            override fun onMessageSaved(message: MessageVo) { heard += "b:saved:${message.clientId}" }
            override fun onMessageUpdated(uid: Long, clientId: Long, message: MessageVo) { heard += "b:updated:$uid:$clientId" }
            override fun onMessageRead(uid: Long, time: Long) { heard += "b:read:$uid:$time" }
        }
        registry.listeners.addAll(listOf(leaving, staying))
        try {
            val message = MessageVo().apply { clientId = 9L }
            MainThreadExecutor.getInstance().post(BroadcastDispatchTask(registry, message))
            MainThreadExecutor.getInstance().post(RangeWithPayloadDispatchTask(registry, 2002L, 9L, message))
            MainThreadExecutor.getInstance().post(RangeDispatchTask(registry, 2002L, 3000L))
            assertEquals(emptyList<String>(), heard)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("a:saved:9", "b:saved:9", "b:updated:2002:9", "b:read:2002:3000"), heard)
        } finally {
            registry.listeners.clear()
        }
    }
}
