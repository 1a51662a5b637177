/*
 * Toggles video playback on tap through the player's playWhenReady flag, rewinding first when
 * playback cannot simply resume.
 */
package app.media.editimage

import android.view.View
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.PreviewVideoDetailFragment
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterPreviewVideoBinding
import com.google.android.exoplayer2.ExoPlayer

internal class VideoPlayClickListener(
    private val player: ExoPlayer,
    private val fragment: PreviewVideoDetailFragment,
    private val binding: MediaStoreAdapterPreviewVideoBinding
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (player.playWhenReady) {
            // In playback state 4 the tap rewinds instead of pausing, leaving playWhenReady true.
            if (player.playbackState == 4) {
                fragment.rewind()
            } else {
                player.playWhenReady = false
            }
        } else {
            // A progress bar at 100 triggers a rewind before play resumes.
            if (binding.progressBar.progress == 100) {
                fragment.rewind()
            }
            player.playWhenReady = true
        }
    }
}
