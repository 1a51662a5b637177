/*
 * Handles events on the "playSound" topic: each payload becomes a SoundData, is queued on
 * SoundManager, and then playNext is called. The path runs handle, then handlePlaySound, then
 * playSound. playSound converts the percentage volume, drops invalid sounds, skips duplicates when
 * asked, puts high-priority sounds at the front of the queue and tells SoundManager listeners of
 * each enqueue or discard. Every step first offers the call to PatchProxy, and a supported result
 * ends that step without running the code after it.
 */
package com.ralsavex.module.playsound.im

import androidx.annotation.Keep

import app.message.dispatch.EventHandler
import audio.sound.SoundManager
import app.device.spi.DeviceTag

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.playsound.SoundData

class PlaySoundNotify : EventHandler<PlaySoundNotify.Data>() {

    override fun topic(): String {
        return "playSound"
    }

    @Keep
    class Data(
        val mediaUrl: String?,
        val notifyId: String?,
        private val volumePercentage: String?,
        val highPriority: String?,
        val needDistinct: String?,
        val businessCode: String?
    ) {
        fun volume(): Float? {
            val res = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                8911,
                arrayOfNulls<Class<*>>(0),
                Float::class.javaObjectType
            )
            // Turns a percent string into a 0..1 fraction: "50" gives 0.5, "250" gives 1.0, "-10"
            // gives 0.0, and null or non-numeric text such as "abc" gives null.
            return if (res.isSupported) res.result as Float? else volumePercentage?.toFloatOrNull()
                ?.div(100f)?.coerceIn(0f, 1f)//除以100后保证数据合法
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    override fun handle(topic: String, data: Data) {
        val res = PatchProxy.proxy(
            arrayOf(topic, data),
            this,
            changeQuickRedirect,
            false,
            8909,
            arrayOf(String::class.java, Any::class.java),
            Void.TYPE
        )
        if (res.isSupported) return
        // 调用播放声音框架
        handlePlaySound(topic, data as Data?)
    }

    private fun handlePlaySound(topic: String?, data: Data?) {
        val res = PatchProxy.proxy(
            arrayOf(topic, data),
            this,
            changeQuickRedirect,
            false,
            8906,
            arrayOf(String::class.java, Data::class.java),
            Void.TYPE
        )
        if (res.isSupported) return
        // No DeviceTag is passed, so playSound always gets null for tag, and its body reads tag
        // only as a proxy argument.
        playSound(data, null)
    }

    /**
     * 调用 [SoundManager] 播放声音
     */
    private fun playSound(data: Data?, tag: DeviceTag?) {
        val res = PatchProxy.proxy(
            arrayOf(data, tag),
            this,
            changeQuickRedirect,
            false,
            8907,
            arrayOf(Data::class.java, DeviceTag::class.java),
            Void.TYPE
        )
        if (res.isSupported) return
        if (data == null) return
        // 转换数据
        val soundData = SoundData(
            mediaUrl = data.mediaUrl,
            id = data.notifyId,
            volume = data.volume(),
            priority = data.highPriority,
            needDistinct = data.needDistinct
        )
        // 调用播放声音框架
        val manager = SoundManager.instance
        // If SoundManager's hook handles the single sound or the list, this method returns at
        // once, and neither the queueing nor playNext runs here.
        if (PatchProxy.proxy(
                arrayOf(soundData),
                manager,
                SoundManager.changeQuickRedirect,
                false,
                8881,
                arrayOf(SoundData::class.java),
                Void.TYPE
            ).isSupported
        ) return
        val sounds = listOf(soundData)
        if (PatchProxy.proxy(
                arrayOf(sounds),
                manager,
                SoundManager.changeQuickRedirect,
                false,
                8882,
                arrayOf(List::class.java),
                Void.TYPE
            ).isSupported
        ) return
        if (sounds.isEmpty()) return
        // Sounds with a null or empty mediaUrl are dropped; if none remain, playNext is not
        // called.
        val validSounds = sounds.filterNotNull().filter { it.valid() }
        if (validSounds.isEmpty()) return
        if (!PatchProxy.proxy(
                arrayOf(validSounds),
                manager,
                SoundManager.changeQuickRedirect,
                false,
                8886,
                arrayOf(List::class.java),
                Void.TYPE
            ).isSupported
        ) {
            for (sound in validSounds) {
                // 需要去重且队列中已有相同地址的声音时，不再入队
                if (sound.needDistinct() && SoundManager.soundQueue.any { it.mediaUrl == sound.mediaUrl }) {
                    for (listener in SoundManager.listeners) {
                        listener.onSoundDiscarded(sound)
                    }
                    continue
                }
                // Each high-priority sound goes before everything already queued, so several in
                // one batch would end up in reverse order.
                if (sound.highPriority()) {
                    SoundManager.soundQueue.addFirst(sound)
                } else {
                    SoundManager.soundQueue.addLast(sound)
                }
                for (listener in SoundManager.listeners) {
                    listener.onSoundEnqueued(sound)
                }
            }
        }
        // Called even when every sound was discarded as a duplicate, or when SoundManager's hook
        // took the valid list in place of the loop.
        manager.playNext()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
