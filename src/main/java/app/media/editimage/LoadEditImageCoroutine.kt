/*
 * Suspending extension that resolves the edit fragment's picked media file to a path, decodes it
 * at a target size, and hands the bitmap to the fragment on the main thread.
 */
package app.media.editimage

import android.graphics.Bitmap
import app.media2.BitmapDecoder
import app.media2.UriPathResolver
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.EditImageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.picker.image.MediaFileUriCache

internal suspend fun EditImageFragment.loadEditImage() {
        // Resolves and decodes the picked image in the calling context, then updates the UI on main.
        val path = UriPathResolver.getPathFromUri(requireContext().contentResolver, MediaFileUriCache.resolveUri(mediaFile!!))
        // Stored before decoding, so it becomes null when path resolution fails.
        imagePath = path
        val bitmap = path?.let { BitmapDecoder.decodeSampled(it, BitmapDecoder.targetSize(requireContext()), Bitmap.Config.ARGB_8888) }
        withContext(Dispatchers.Main) {
            // Both flags reset on every run, even when no bitmap was produced.
            loadRequested = false
            setBusy(false)
            if (bitmap != null) applyBitmap(bitmap)
        }
    }
