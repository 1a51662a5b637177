/*
 * Switches the picker to tab index 3 on a mixed-tab click. It posts the value only when 3 is not
 * already current.
 */
package app.media.edit.ui

import android.view.View
import com.ralsavex.module.media.store.picker.business.MediaStoreViewModel

class MixedTabClickListener(private val viewModel: MediaStoreViewModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.currentIndex.value.let { currentIndex ->
            if (currentIndex == null || currentIndex != 3) {
                viewModel.currentIndex.postValue(3)
            }
        }
    }
}
