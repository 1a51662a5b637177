/*
 * Handles the directory list's cancel tap the same way as back, through popBackStack.
 */
package app.media.editimage

import android.view.View
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaDirsFragment

internal class DirsCancelClickListener(private val dirsFragment: MediaDirsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        dirsFragment.popBackStack()
    }
}
