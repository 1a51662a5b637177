/*
 * Drives a PlaySoundNotify handler with five "playSound" messages and checks three things: which
 * sounds are enqueued, discarded or start loading, as seen by a recording SoundPlayCallback; the
 * order left in the queue; and how a volume string becomes a float. SoundManager.listeners and
 * SoundManager.soundQueue are global. So the listener is added before any message is sent, and the
 * finally block removes it and empties the queue, keeping these sounds out of later tests.
 */
package com.ralsavex.module.playsound.im

import app.message.dispatch.HandlerRegistry
import audio.sound.SoundManager
import audio.sound.SoundPlayCallback
import com.ralsavex.module.playsound.SoundData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaySoundNotifyTest {

    /** A "playSound" message queues its sound: duplicates asked to be distinct are dropped, high priority goes first. */
    @Test
    fun queuesDistinctAndPrioritySounds() {
        // Collects only enqueue, discard and load-start events, each as a tag plus the sound's
        // mediaUrl, so the order of the three kinds can be checked together.
        val events = mutableListOf<String>()
        val listener = object : SoundPlayCallback {
            override fun onPrepared(soundData: SoundData) {}
            override fun onLoadStart(soundData: SoundData) { events += "load:" + soundData.mediaUrl }
            override fun onCompletion(soundData: SoundData) {}
            override fun onCacheHit(soundData: SoundData) {}
            override fun onStop(soundData: SoundData) {}
            override fun onDownloadError(soundData: SoundData, e: Exception) {}
            override fun onPlayError(soundData: SoundData, what: Int, extra: Int) {}
            override fun onDownloadSuccess(soundData: SoundData) {}
            override fun onRelease(soundData: SoundData) {}
            override fun onSoundDiscarded(soundData: SoundData) { events += "drop:" + soundData.mediaUrl }
            override fun onSoundEnqueued(soundData: SoundData) { events += "add:" + soundData.mediaUrl }
        }
        SoundManager.listeners.add(listener)
        try {
            val notify = PlaySoundNotify()
            HandlerRegistry.instance.register(notify as app.message.dispatch.EventHandler<Any>)
            assertEquals("playSound", notify.topic())
            // The first sound is both enqueued and starts loading at once, which is why "load:a"
            // directly follows "add:a" in the expected events.
            notify.handle("playSound", PlaySoundNotify.Data("a", "1", "50", "0", "0", "im"))
            notify.handle("playSound", PlaySoundNotify.Data("b", "2", "50", "0", "1", "im"))
            // Same url "b" as the message before, with its fifth field "1": the expected events
            // show this one discarded rather than queued.
            notify.handle("playSound", PlaySoundNotify.Data("b", "3", "50", "0", "1", "im"))
            notify.handle("playSound", PlaySoundNotify.Data("c", "4", "150", "1", "0", "im"))
            // A message with a null mediaUrl produces no event at all in the expected list, even
            // though its fourth field is "1".
            notify.handle("playSound", PlaySoundNotify.Data(null, "5", "50", "1", "0", "im"))
            assertEquals(listOf("add:a", "load:a", "add:b", "drop:b", "add:c"), events)
            // "a" was taken out for loading, so only c and b remain, and c, whose fourth field is
            // "1", sits ahead of the earlier b.
            assertEquals(listOf("c", "b"), SoundManager.soundQueue.map { it.mediaUrl })
            // Volume strings read as percentages capped at full: "50" gives 0.5f, and "150" gives
            // 1f rather than 1.5f.
            assertEquals(0.5f, PlaySoundNotify.Data("a", "1", "50", null, null, null).volume())
            assertEquals(1f, PlaySoundNotify.Data("a", "1", "150", null, null, null).volume())
        } finally {
            SoundManager.listeners.remove(listener)
            SoundManager.soundQueue.clear()
        }
    }
}
