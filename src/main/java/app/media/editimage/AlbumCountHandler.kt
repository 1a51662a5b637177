/*
 * Passes a list's size to the album fragment's count, treating a null list as zero.
 */
package app.media.editimage

import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaAlbumFragment

class AlbumCountHandler(private val fragment: MediaAlbumFragment) : Function1<List<*>?, Unit> {
    override fun invoke(list: List<*>?) {
        fragment.updateCount(list?.size ?: 0)
    }
}
