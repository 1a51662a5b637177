/*
 * Passes a download result for one sound back into SoundManager. On success it notifies listeners
 * and hands the target file to the load callback, which starts playback. On failure it notifies
 * listeners with the exception and reports a load failure, which releases the player and moves on
 * to the next sound.
 */
package audio.sound

import app.platform.module.filetransfer.listener.DownloadListener
import audio.sound.SoundManager.LoadCallback
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel
import com.ralsavex.module.playsound.SoundData
import java.io.File

class SoundDownloadListener(
    private val callback: LoadCallback,
    private val file: File,
    private val soundData: SoundData
) : DownloadListener() {

    override fun onSuccess(model: LaunchDownloadModel) {
        for (listener in SoundManager.listeners) {
            listener.onDownloadSuccess(soundData)
        }
        callback.onLoadSuccess(file)
    }

    override fun onError(model: LaunchDownloadModel, e: Exception, status: Int) {
        for (listener in SoundManager.listeners) {
            listener.onDownloadError(soundData, e)
        }
        callback.onLoadFailed()
    }
}
