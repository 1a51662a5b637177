/*
 * Forwards a tap on the video preview's back control to the preview fragment's goBack.
 */
package app.media.editimage

import android.view.View
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.PreviewVideoDetailFragment

internal class VideoBackClickListener(private val fragment: PreviewVideoDetailFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.goBack()
    }
}
