/*
 * Callback that ignores the position argument and scrolls the preview activity to the file it
 * receives.
 */
package app.media.edit.ui

import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.picker.business.PreviewImageActivity

class AddSelectedCallback(val activity:PreviewImageActivity) : Function2<Int, MediaFile, Unit> {
    override fun invoke(pos: Int, item: MediaFile) {
        activity.scrollToFile(item)
    }

}
