/*
 * Handles the album's next tap by reporting that directories are unavailable when the list cannot
 * open, or otherwise overlaying the directory fragment on the activity content.
 */
package app.media.editimage

import android.view.View
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaAlbumFragment
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaDirsFragment

internal class AlbumNextClickListener(private val albumFragment: MediaAlbumFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!albumFragment.canOpenDirs()) {
            albumFragment.onDirsUnavailable()
        } else if (albumFragment.viewModel?.selectedDirectory()?.value != null) {
            // Show the directory list on top of the activity content
            albumFragment.requireActivity().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, MediaDirsFragment(), "MediaDirsFragment")
                .addToBackStack(null).commitAllowingStateLoss()
        }
    }
}
