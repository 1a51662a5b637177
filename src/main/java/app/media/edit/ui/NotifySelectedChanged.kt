/*
 * Redraws the selected-list row that shows a given file, but only if that file is present in
 * selectedFiles.
 */
package app.media.edit.ui

import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.picker.business.PreviewImageActivity

class NotifySelectedChanged(val activity: PreviewImageActivity) :
    Function1<MediaFile?, Unit> {
    override fun invoke(it: MediaFile?) {
        it?.let { file ->
            val index = activity.selectedFiles.indexOf(file)
            // indexOf returns -1 for a file that is absent, and null input never reaches this
            // check.
            if (index >=0) {
                activity.selectedAdapter.notifyItemChanged(index)
            }

        }

    }
}
