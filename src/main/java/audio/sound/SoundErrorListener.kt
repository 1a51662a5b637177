/*
 * Reports player errors and their codes to all listeners and releases the player to advance the
 * queue. It returns true, so MediaPlayer does not also call the completion listener.
 */
package audio.sound

import android.media.MediaPlayer
import com.ralsavex.module.playsound.SoundData

class SoundErrorListener(private val soundData: SoundData) : MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        for (listener in SoundManager.listeners) {
            listener.onPlayError(soundData, what, extra)
        }
        SoundManager.release()
        return true
    }
}
