/*
 * Closes the directory list on a back tap by calling the directory fragment's popBackStack.
 */
package app.media.editimage

import android.view.View
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaDirsFragment

internal class DirsBackClickListener(private val dirsFragment: MediaDirsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        dirsFragment.popBackStack()
    }
}
