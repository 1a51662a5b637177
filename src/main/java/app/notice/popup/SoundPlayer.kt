package app.notice.popup

import android.media.AudioManager
import android.media.SoundPool
import app.service.ServiceLocator
import app.service.ResUtils

object SoundPlayer {
    @JvmField
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null


    /**
     * At most one stream plays at once.
     */
    val soundPool by lazy { SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0) }
    /**
     * Loads on first read of soundId.
     */
    val soundId = lazy {
        soundPool.load(
            (ServiceLocator.appProvider as ResUtils).getApplicationContext(),
            R.raw.imnotice_notification,
            1
        )
    }
}
