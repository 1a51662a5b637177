/*
 * Toggles the previewed image in the selection. If the image is already selected, the click
 * removes it. Otherwise it is added, unless the session's limit is reached.
 */
package app.media.edit.ui

import android.view.View
import app.media.edit.PickerResultCache
import com.ralsavex.module.media.store.picker.business.PreviewImageActivity

class PreviewSelectClickListener(private val activity: PreviewImageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.selectedFiles.contains(activity.currentImage)) {
            activity.selectedFiles.remove(activity.currentImage)
        } else {
            // Upper bound on how many files may be selected
            val max = PickerResultCache.getFileInfo(activity.sessionId).editConfig.cropRatio
            // With a limit of 12 and 12 files already selected, the add is refused and a tip is
            // shown instead.
            if (activity.selectedFiles.size < max) {
                activity.selectedFiles.add(activity.currentImage)
            } else {
                PickerResultCache.showMaxSelectedTip(activity.applicationContext, activity.sessionId)
                return
            }
        }
    }
}
