package app.module.media.store.core.picker.business.preview.video

import android.view.View
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.PreviewVideoDetailFragment

/**
 * Tapping the "failed to load" layout of the video preview prepares the video again.
 */
class ErrorLayoutClickListener(private val fragment: PreviewVideoDetailFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.prepareSource()
    }
}
