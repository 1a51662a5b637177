/*
 * Queries the image table, the video table or both through the content resolver. It merges the
 * rows into one list sorted by createTime and then groups them. Each row carries its bucket name
 * next to the file; rows without a bucket appear only in the first folder. When nothing is found,
 * including when read permission is denied, the result is an empty list rather than an empty first
 * folder.
 */
package media.store

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.ralsavex.module.media.store.base.ImageFile
import com.ralsavex.module.media.store.base.MediaDirectory
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.VideoFile

/**
 * Reads the device's media store into folders. [mediaType] is a set of flags: 2 videos, 4 images,
 * 8 gifs (1 alone: images). The first folder holds every file found; the others are the media
 * store's buckets. Files are newest first.
 */
object MediaDirectories {

    const val TYPE_VIDEO = 2
    const val TYPE_IMAGE = 4
    const val TYPE_GIF = 8

    @JvmStatic
    fun loadDirectories(application: Context, mediaType: Int): List<MediaDirectory> {
        val files = ArrayList<Pair<String?, MediaFile>>()
        // The infix and binds tighter than !=. For example, 6 (video and image) queries images
        // without gifs plus videos, 1 queries images without gifs, and 8 queries gifs only.
        val withImages = mediaType and TYPE_IMAGE != 0 || mediaType == 1
        val withGif = mediaType and TYPE_GIF != 0
        if (withImages || withGif) {
            files += queryImages(application, withImages, withGif)
        }
        if (mediaType and TYPE_VIDEO != 0) {
            files += queryVideos(application)
        }
        // The two queries are each already newest first; this sort merges them into one timeline.
        files.sortByDescending { it.second.createTime }
        val all = MediaDirectory(-1L, "全部")
        val buckets = LinkedHashMap<String, MediaDirectory>()
        for ((bucket, file) in files) {
            all.files.add(file)
            val name = bucket ?: continue
            // Ids follow first appearance in newest-first order, so the bucket holding the newest
            // file gets 0 and is listed first. LinkedHashMap keeps that order.
            buckets.getOrPut(name) { MediaDirectory(buckets.size.toLong(), name) }.files.add(file)
        }
        return if (all.files.isEmpty()) emptyList() else listOf(all) + buckets.values
    }

    @JvmStatic
    fun query(context: Context, mediaType: Int): List<MediaDirectory> = loadDirectories(context, mediaType)

    private fun queryImages(context: Context, withImages: Boolean, withGif: Boolean): List<Pair<String?, MediaFile>> {
        // Both kinds need no filter; gifs alone select the gif MIME type; images alone exclude it.
        val selection = when {
            withImages && withGif -> null
            withGif -> "${MediaStore.Images.Media.MIME_TYPE}=?"
            else -> "${MediaStore.Images.Media.MIME_TYPE}!=?"
        }
        val args = if (selection == null) null else arrayOf("image/gif")
        return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, args, false)
    }

    private fun queryVideos(context: Context) =
        query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, true)

    private fun query(context: Context, base: Uri, selection: String?, args: Array<String>?, video: Boolean): List<Pair<String?, MediaFile>> {
        val projection = arrayOf(
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DURATION
        )
        val result = ArrayList<Pair<String?, MediaFile>>()
        try {
            context.contentResolver.query(base, projection, selection, args, "${MediaStore.MediaColumns.DATE_ADDED} DESC")?.use { c ->
                while (c.moveToNext()) {
                    val uri = ContentUris.withAppendedId(base, c.getLong(0))
                    // A row with no MIME type gets a default that depends on the table queried.
                    val mime = c.getString(1) ?: if (video) "video/mp4" else "image/jpeg"
                    val size = c.getLong(2)
                    // DATE_ADDED is in seconds, and multiplying by 1000 gives milliseconds.
                    val time = c.getLong(3) * 1000
                    // Column 5, the duration, is read only for videos.
                    val file = if (video) VideoFile(mime, uri, size, time, c.getLong(5), false)
                    else ImageFile(mime, uri, size, time, false)
                    result += c.getString(4) to file
                }
            }
        } catch (e: SecurityException) {
            // no read permission: nothing to list
        }
        return result
    }
}
