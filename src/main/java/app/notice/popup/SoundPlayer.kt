package app.notice.popup

import android.media.AudioManager
import android.media.SoundPool
import app.service.ServiceLocator
import app.service.ResUtils

object SoundPlayer {

    /**
     * At most one stream plays at once.
     */
    private val soundPool by lazy { SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0) }
    /**
     * Loads on first read of soundId.
     */
    private val soundId by lazy {
        soundPool.load(
            (ServiceLocator.appProvider as ResUtils).getApplicationContext(),
            R.raw.imnotice_notification,
            1
        )
    }
}
