/*
 * Plays queued sounds one at a time through a single MediaPlayer. playNext takes the head of the
 * queue and maps it to a .mp3 file in the app cache directory. It then either plays that file if
 * it exists or downloads it first. SoundStarter sets the music stream volume and prepares the
 * player asynchronously. The loading flag stays set from playNext until release, which the
 * completion, error and load-failure paths call. Release frees the player, restores the volume,
 * clears the flag and starts the next sound, so the queue drains in order.
 */
package audio.sound

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import app.platform.module.filetransfer.DownloadManager
import app.service.ServiceLocator
import app.ui.toast.ToastBuilder
import app.ui.toast.ToastStyle
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.module.playsound.SoundData
import java.io.File
import java.io.IOException
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

object SoundManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    val instance: SoundManager
        get() = this


    private var player: MediaPlayer? = null
    val listeners = CopyOnWriteArraySet<SoundPlayCallback>()
    /**
     * True from the moment playNext takes a sound until release runs, so a second sound cannot
     * start while one is loading or playing.
     */
    private val loading = AtomicBoolean(false)
    // Music stream volume before playback changed it, -1 when there is nothing to restore
    private var savedVolume = -1
    val soundQueue = LinkedList<SoundData>()


    /**
     * Ends the current sound, if there is one, and advances the queue. The volume is restored only
     * when a player existed.
     */
    fun release() {
        if (player != null) {
            player!!.release()
            player = null
            restoreVolume()
        }
        loading.set(false)
        playNext()
    }

    private fun restoreVolume() {
        if (savedVolume == -1) return
        
        val audioManager = ServiceLocator.contextProvider.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_PLAY_SOUND)
        savedVolume = -1
    }

    fun playNext() {
        // Returns at once while another sound holds the flag; only release or an empty queue
        // clears it.
        if (!loading.compareAndSet(false, true)) return
        val soundData = soundQueue.poll() ?: let {
            loading.set(false)
            return
        }

        val loadCallback = SoundStarter(soundData)
        val url = soundData.mediaUrl

        val existCachedUrl: String? = ServiceLocator.downloadCache.cachedUrl(url)
        // Uses the download cache's mapped name if there is one, otherwise the media URL itself,
        // so a sound whose URL is "abc" maps to "abc.mp3" in the cache directory.
        var localCachedUrl = existCachedUrl ?: soundData.mediaUrl!!
        
        localCachedUrl = "$localCachedUrl.mp3"
        val cacheDir = ServiceLocator.contextProvider.getContext().applicationContext.cacheDir
        val file = File(cacheDir, localCachedUrl)
        // The name may contain path segments. A canonical path outside the cache directory counts
        // as a load failure, which releases and advances the queue.
        if (!isInsideDir(cacheDir, file)) {
            loadCallback.onLoadFailed()
            return
        }

        if (file.exists()) {
            for (listener in listeners) {
                listener.onCacheHit(soundData)
            }
            loadCallback.onLoadSuccess(file)
        } else {
            for (listener in listeners) {
                listener.onLoadStart(soundData)
            }
            DownloadManager.download(soundData.mediaUrl, file.path, SoundDownloadListener(loadCallback, file, soundData))
        }
    }

    /**
     * Walks up from the file's canonical parent and succeeds on reaching the canonical directory,
     * so subdirectories count as inside. For example, "x/../../y.mp3" resolves above the directory
     * and fails. Canonicalisation errors also count as outside.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        return try {
            val base = dir.canonicalFile
            var current: File? = file.canonicalFile.parentFile
            while (current != null) {
                if (current == base) return true
                current = current.parentFile
            }
            false
        } catch (e: IOException) {
            false
        }
    }

    class SoundStarter(private val soundData: SoundData) : LoadCallback {
        
        override fun onLoadSuccess(file: File?) {
            file ?: return
            // Set the music stream to the requested share of its maximum, remembering the old volume
            val volume = soundData.volume
            if (volume != null) {
                // Example: a volume of 0.5 with a stream maximum of 15 sets level 7, because the
                // product is truncated. Values outside 0 to 1 are clamped first.
                val coerceIn = volume.coerceIn(0.0f, 1.0f)
                val audioManager = ServiceLocator.contextProvider.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    (coerceIn * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)).toInt(),
                    AudioManager.FLAG_PLAY_SOUND
                )
            }
            
            var sourceFailed = false
            player = MediaPlayer().apply {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                setVolume(1.0f, 1.0f)
                setScreenOnWhilePlaying(true)
                setOnPreparedListener(SoundPreparedListener(soundData))
                setOnCompletionListener(SoundCompletionListener(soundData))
                setOnErrorListener(SoundErrorListener(soundData))
                
                try {
                    setDataSource(file.path)
                    prepareAsync()
                } catch (e: IOException) {
                    e.printStackTrace()
                    sourceFailed = true
                }
            }
            // A failed data source never reaches the prepared or error listeners, so the failure
            // is reported here. The player is already stored, so release still frees it and
            // restores the volume.
            if (sourceFailed) {
                onLoadFailed()
            }
        }
        
        override fun onLoadFailed() {
            ToastBuilder.make("语音加载失败", ToastStyle.DEFAULT).show()
            release()
        }
    }

    interface LoadCallback {
        fun onLoadSuccess(file: File?)
        fun onLoadFailed()
    }
}
