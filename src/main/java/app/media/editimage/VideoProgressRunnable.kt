package app.media.editimage

import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.PreviewVideoDetailFragment

internal class VideoProgressRunnable(private val fragment: PreviewVideoDetailFragment) : Runnable {
    override fun run() {
        // Does nothing once the fragment has no player, or while w() is false.
        val p = fragment.player ?: return
        if (p.w()) {
            fragment.updateProgress(p.currentPosition, p.duration)
            fragment.scheduleHideControls()
        }
    }
}
