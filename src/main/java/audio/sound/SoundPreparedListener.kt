/*
 * Starts playback as soon as asynchronous preparation finishes, then tells every registered
 * listener that the sound is prepared.
 */
package audio.sound

import android.media.MediaPlayer
import com.ralsavex.module.playsound.SoundData

class SoundPreparedListener(private val soundData: SoundData) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.start()
        for (listener in SoundManager.listeners) {
            listener.onPrepared(soundData)
        }
    }
}
