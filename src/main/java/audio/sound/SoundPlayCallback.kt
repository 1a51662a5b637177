/*
 * Stage callbacks for one sound, each receiving its SoundData. SoundManager and its player
 * listeners call these for cache hits, load start, download results, preparation, completion and
 * player errors.
 */
package audio.sound

import com.ralsavex.module.playsound.SoundData

interface SoundPlayCallback {
    fun onPrepared(soundData: SoundData)
    fun onLoadStart(soundData: SoundData)
    fun onCompletion(soundData: SoundData)
    fun onCacheHit(soundData: SoundData)
    fun onStop(soundData: SoundData)
    fun onDownloadError(soundData: SoundData, e: Exception)
    fun onPlayError(soundData: SoundData, what: Int, extra: Int)
    fun onDownloadSuccess(soundData: SoundData)
    fun onRelease(soundData: SoundData)
    fun onSoundDiscarded(soundData: SoundData)
    fun onSoundEnqueued(soundData: SoundData)
}
