/*
 * When playback completes, tells every registered SoundManager listener, then releases the player,
 * which also starts the next queued sound.
 */
package audio.sound

import android.media.MediaPlayer
import com.ralsavex.module.playsound.SoundData

class SoundCompletionListener(private val soundData: SoundData) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        for (listener in SoundManager.listeners) {
            listener.onCompletion(soundData)
        }
        SoundManager.release()
    }
}
