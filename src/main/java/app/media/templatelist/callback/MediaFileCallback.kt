/*
 * Callback contract for media file events: a MediaFile added or removed, a cleared selection, a
 * closed preview, and release.
 */
package app.media.templatelist.callback

import com.ralsavex.module.media.store.base.MediaFile

interface MediaFileCallback {

    fun onFileAdded(mediaFile: MediaFile)

    fun onSelectionCleared()

    fun onPreviewClosed()

    fun onFileRemoved(mediaFile: MediaFile)

    fun release()
}
