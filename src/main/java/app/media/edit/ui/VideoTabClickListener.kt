/*
 * Switches the picker to tab index 2 on a video-tab click. It posts the value only when 2 is not
 * already current.
 */
package app.media.edit.ui

import android.view.View
import com.ralsavex.module.media.store.picker.business.MediaStoreViewModel

class VideoTabClickListener(private val viewModel: MediaStoreViewModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.currentIndex.value.let { currentIndex ->
            if (currentIndex == null || currentIndex != 2) {
                viewModel.currentIndex.postValue(2)
            }
        }
    }
}
