/*
 * Switches the picker to tab index 1 on an image-tab click. It posts the value only when 1 is not
 * already current.
 */
package app.media.edit.ui

import android.view.View
import com.ralsavex.module.media.store.picker.business.MediaStoreViewModel

class ImageTabClickListener(private val viewModel: MediaStoreViewModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.currentIndex.value.let { currentIndex ->
            if (currentIndex == null || currentIndex != 1) {
                viewModel.currentIndex.postValue(1)
            }
        }
    }
}
