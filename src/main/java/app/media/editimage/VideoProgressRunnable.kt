package app.media.editimage

import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.PreviewVideoDetailFragment

internal class VideoProgressRunnable(private val fragment: PreviewVideoDetailFragment) : Runnable {
    override fun run() {
        // Does nothing once the fragment has no player, or while it is not set to play.
        val p = fragment.player ?: return
        if (p.playWhenReady) {
            fragment.updateProgress(p.currentPosition, p.duration)
            fragment.scheduleHideControls()
        }
    }
}
