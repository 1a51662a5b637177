/*
 * Flips the preview's mute state on each tap by passing the inverse of muted to setMuted.
 */
package app.media.editimage

import android.view.View
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.PreviewVideoDetailFragment

internal class VideoMuteClickListener(private val fragment: PreviewVideoDetailFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.setMuted(!fragment.muted)
    }
}
