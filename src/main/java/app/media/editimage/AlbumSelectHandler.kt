/*
 * Forwards an integer count unchanged to updateCount on the album fragment it was built with.
 */
package app.media.editimage

import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaAlbumFragment

class AlbumSelectHandler(private val fragment: MediaAlbumFragment) : Function1<Int, Unit> {
    override fun invoke(count: Int) {
        fragment.updateCount(count)
    }
}
