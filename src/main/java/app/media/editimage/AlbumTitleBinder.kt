/*
 * Shows a directory's name as the album screen's title-bar text each time it is invoked.
 */
package app.media.editimage

import com.ralsavex.module.media.store.base.MediaDirectory

import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaAlbumBinding

class AlbumTitleBinder(private val binding: MediaStoreFragmentMediaAlbumBinding) : Function1<MediaDirectory?, Unit> {

    override fun invoke(directory: MediaDirectory?) {
        // A null directory sets the title text to null.
        binding.titleBarTitle.text = directory?.name
    }
}
