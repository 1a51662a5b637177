/*
 * Seeks the preview player when the user releases the seek bar, treating its progress as a
 * percentage of the duration and showing the target time in the fragment's current-time label.
 */
package app.media.editimage

import android.widget.SeekBar
import app.media2.DurationFormatter
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.PreviewVideoDetailFragment

class VideoSeekBarListener(private val fragment: PreviewVideoDetailFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        AutoTrackClick.autoTrackSeekBarOnStopTrackingTouch(seekBar)
        // Uses the player's duration when it is positive, otherwise the video's duration; if
        // neither exists, no seek happens.
        val duration = fragment.player?.duration?.takeIf { it > 0 } ?: (fragment.video?.duration ?: return)
        // For example, a duration of 60000 at progress 25 gives 15000.
        val seekTo = duration * seekBar.progress / 100
        fragment.player?.seekTo(seekTo)
        fragment.binding?.let {
            it.tvCurrentTime.text =
                DurationFormatter.formatDuration(seekTo)
        }
    }
}
