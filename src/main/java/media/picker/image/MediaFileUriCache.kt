/*
 * Maps each picked media uri to extra file uris, in an originals map and an edits map, and keeps a
 * list of file uris pending deletion. resolveUri chooses which uri stands for a media file;
 * replaceWithEdit and removeOriginal swap or drop mappings and delete the dropped files;
 * removeUnselected deletes files not tied to the final selection and then empties all three
 * collections. The getters return the live collections rather than copies, so callers can add
 * entries directly.
 */
package media.picker.image

import android.net.Uri
import androidx.core.net.toFile
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.media.store.base.MediaFile
import app.media2.MediaStoreFileUtils
import java.io.File

internal object MediaFileUriCache {

  var selectedFiles: List<MediaFile>? = null
  /**
   * Created on first getter call; LinkedHashMap keeps insertion order, so files are deleted in the
   * order their entries were added.
   */
  private val originalUris: Lazy<MutableMap<Uri, Uri>> = lazy {
    return@lazy LinkedHashMap<Uri, Uri>()
  }
  private val editedUris: Lazy<MutableMap<Uri, Uri>> = lazy {
    return@lazy LinkedHashMap<Uri, Uri>()
  }
  private val pendingDeletes: Lazy<MutableList<Uri>> = lazy {
    return@lazy ArrayList<Uri>()
  }

  // Deletes the cached files of media not in [files], then clears all caches
  fun removeUnselected(files: List<MediaFile>?) {
    if (PatchProxy.proxy(arrayOf(files), this, changeQuickRedirect, false, 8326, arrayOf(List::class.java), Void.TYPE).isSupported) {
      return
    }
    selectedFiles = null
    // An entry's file survives when some selected file's uri equals its key; a null list counts as
    // empty, so every file is deleted. E.g. originals {A→a, B→b} with [A] deletes only b.
    getOriginalUris().filter { entry -> null == files.orEmpty().firstOrNull { selected -> selected.uri == entry.key } }.toMap().apply {
      forEach { (_, fileUri) -> MediaStoreFileUtils.deleteFile(fileUri.toFile()) }
    }
    getEditedUris().filter { entry -> null == files.orEmpty().firstOrNull { selected -> selected.uri == entry.key } }.toMap().apply {
      forEach { entry -> MediaStoreFileUtils.deleteFile(entry.value.toFile()) }
    }
    // Runs before the clears below, so resolveUri still sees the original and edited mappings when
    // matching pending uris.
    getPendingDeletes().filter { uri -> files.orEmpty().firstOrNull { file -> resolveUri(file) == uri } == null }.apply {
      forEach {
        MediaStoreFileUtils.deleteFile(it.toFile())
      }
    }
    // Even kept entries are dropped, so afterwards resolveUri returns each media's own uri and
    // those files are no longer tracked.
    getOriginalUris().clear()
    getEditedUris().clear()
    getPendingDeletes().clear()
  }

  /**
   * Prefers the original mapping, then the edit, then the media's own uri: with only an edit E for
   * U it returns E, and with neither it returns U.
   */
  fun resolveUri(mediaFile: MediaFile): Uri {
    val patchRes = PatchProxy.proxy(arrayOf(mediaFile), this, changeQuickRedirect, false, 8333, arrayOf(MediaFile::class.java), Uri::class.java)
    if (patchRes.isSupported) {
      return patchRes.result as Uri
    }
    val uri = mediaFile.uri
    val originalUri = getOriginalUris()[uri]
    return originalUri ?: getEditedUris()[uri] ?: uri
  }

  fun getOriginalUris(): MutableMap<Uri, Uri> {
    val patchRes = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8323, arrayOf(), Map::class.java)
    if (patchRes.isSupported) {
      return patchRes.result as MutableMap<Uri, Uri>
    }
    return originalUris.value
  }

  fun getPendingDeletes(): MutableList<Uri> {
    val patchRes = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8325, arrayOf(), List::class.java)
    if (patchRes.isSupported) {
      return patchRes.result as MutableList<Uri>
    }
    return pendingDeletes.value
  }

  fun getEditedUris(): MutableMap<Uri, Uri> {
    val patchRes = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8324, arrayOf(), Map::class.java)
    if (patchRes.isSupported) {
      return patchRes.result as MutableMap<Uri, Uri>
    }
    return editedUris.value
  }

  fun hasOriginalUri(mediaFile: MediaFile): Boolean {
    val patchRes = PatchProxy.proxy(arrayOf(mediaFile), this, changeQuickRedirect, false, 8327, arrayOf(MediaFile::class.java), Boolean::class.java)
    if (patchRes.isSupported) {
      return patchRes.result as Boolean
    }
    return getOriginalUris().containsKey(mediaFile.uri)
  }

  fun removeOriginal(mediaFile: MediaFile) {
    if (PatchProxy.proxy(arrayOf(mediaFile), this, changeQuickRedirect, false, 8330, arrayOf(MediaFile::class.java), Void.TYPE).isSupported) {
      return
    }
    // toFile accepts only file-scheme uris, so stored values must be file uris; a missing entry
    // deletes nothing.
    getOriginalUris().remove(mediaFile.uri)?.let { MediaStoreFileUtils.deleteFile(it.toFile()) }
  }

  fun replaceWithEdit(mediaFile: MediaFile, editFile: File) {
    if (PatchProxy.proxy(arrayOf(mediaFile, editFile), this, changeQuickRedirect, false, 8329, arrayOf(MediaFile::class.java, File::class.java), Void.TYPE).isSupported) {
      return
    }
    // Both earlier mappings are removed and their files deleted first, so afterwards the media uri
    // maps only to this edit.
    removeOriginal(mediaFile)
    removeEdited(mediaFile)
    getEditedUris()[mediaFile.uri] = Uri.fromFile(editFile)
  }

  private fun removeEdited(mediaFile: MediaFile) {
    if (PatchProxy.proxy(arrayOf(mediaFile), this, changeQuickRedirect, false, 8331, arrayOf(MediaFile::class.java), Void.TYPE).isSupported) {
      return
    }
    getEditedUris().remove(mediaFile.uri)?.let { MediaStoreFileUtils.deleteFile(it.toFile()) }
  }

  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null

}
