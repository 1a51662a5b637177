/*
 * Callback that removes the given file from the activity's selectedFiles and ignores the position
 * argument it receives.
 */
package app.media.edit.ui

import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.picker.business.PreviewImageActivity

class RemoveSelectedCallback(val activity: PreviewImageActivity) : Function2<Int, MediaFile, Unit> {
    override fun invoke(pos: Int, item: MediaFile) {
        activity.selectedFiles.remove(item)
    }
}
