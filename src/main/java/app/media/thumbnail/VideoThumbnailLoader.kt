/*
 * Produces a Bitmap for a video file in four independent ways: grabbing a frame with
 * MediaMetadataRetriever, asking ThumbnailUtils, looking up the file's MediaStore thumbnail, or
 * decoding a bundled placeholder drawable. The methods do not call each other, so a caller picks
 * or chains them, falling back when one returns null. The ThumbnailUtils and MediaStore paths
 * return null below API 29, and the MediaStore and placeholder paths read the context from
 * ServiceLocator. The only state is an event logger created on first access.
 */
package app.media.thumbnail

import android.content.ContentUris
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import app.log.common.store.EventLogger
import app.service.ServiceLocator
import app.log.media.util.R
import java.io.File
import java.io.IOException

class VideoThumbnailLoader : ThumbnailSource {
    /**
     * lazy accepts any () -> EventLogger, so the shared factory object serves as the initializer
     * and runs once, on the first read of store.
     */
    val store: EventLogger by lazy(DefaultStoreFactory.instance)

    fun extractFrameBitmap(file: File): Bitmap? {
        val r = MediaMetadataRetriever()
        return try {
            // The inner finally releases the retriever whether or not reading succeeds; an
            // IOException is then rethrown wrapped in RuntimeException, while other exceptions
            // pass through unchanged.
            try {
                r.setDataSource(file.absolutePath)
                r.getFrameAtTime(-1)
            } finally {
                r.release()
            }
        } catch (t: IOException) {
            throw RuntimeException(t)
        }
    }

    @Throws(IOException::class)
    fun createVideoThumbnail(file: File): Bitmap? {
        return if (Build.VERSION.SDK_INT >= 29) {
            // Asks for a thumbnail sized for 512 by 512 with no cancellation signal; this API
            // exists only from API 29, hence the version check.
            ThumbnailUtils.createVideoThumbnail(file, Size(512, 512), null)
        } else {
            null
        }
    }

    @Throws(IOException::class)
    fun loadMediaStoreThumbnail(file: File): Bitmap? {
        if (Build.VERSION.SDK_INT < 29) {
            return null
        }

        val resolver = ServiceLocator.app.context.contentResolver
        val projection = arrayOf(MediaStore.Video.Media._ID)
        // Matches the MediaStore row whose stored file path equals this file's absolute path
        // exactly; a file not indexed by MediaStore gives no row.
        val selection = "${MediaStore.Video.Media.DATA} = ?"
        val selectionArgs = arrayOf("${file.absolutePath}")
        val id = resolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            null,
        )?.use {
            // use closes the cursor; only the first matching row's id is taken, and a null cursor
            // or no row leaves id null.
            if (it.moveToFirst()) {
                it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
            } else {
                null
            }
        }

        return if (id != null) {
            val uri = ContentUris.withAppendedId(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                id
            )
            // loadThumbnail can throw IOException, which this method declares rather than
            // catching.
            val thumbnail: Bitmap = resolver.loadThumbnail(uri, Size(512, 512), null)
            thumbnail
        } else {
            null
        }
    }

    fun loadDefaultThumbnail(file: File): Bitmap? {
        val resources: Resources = ServiceLocator.app.context.resources
        // The file is ignored; every call decodes the same bundled placeholder, and a decode
        // failure yields null.
        return BitmapFactory.decodeResource(resources, R.drawable.util_media_video_thumbnail_default)
    }

    private class DefaultStoreFactory : () -> EventLogger {
        override fun invoke(): EventLogger {
            // Each invocation asks EventLogger for a logger under this fixed name; lazy ensures
            // only one is made per loader.
            return EventLogger.instance.create("zzvideo")
        }

        companion object {
            val instance = DefaultStoreFactory()
        }
    }
}
