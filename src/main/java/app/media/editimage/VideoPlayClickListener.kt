package app.media.editimage

import android.view.View
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.PreviewVideoDetailFragment
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterPreviewVideoBinding
import g.i.a.a.u0

internal class VideoPlayClickListener(
    private val player: u0,
    private val fragment: PreviewVideoDetailFragment,
    private val binding: MediaStoreAdapterPreviewVideoBinding
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Both branches can call replay: when i() holds with playback state 4, or otherwise at
        // full progress.
        if (player.i()) {
            if (player.playbackState == 4) {
                fragment.replay()
            } else {
                player.r(false)
            }
        } else {
            // At 100, replay runs before r(true); below it, r(true) runs alone.
            if (binding.progressBar.progress == 100) {
                fragment.replay()
            }
            player.r(true)
        }
    }
}
