/*
 * Manages a cache folder tree, zz_media_store with image, image/thumbnail and video subfolders,
 * and creates the folders lazily. It keeps the resolved root, image and video File objects in
 * mutable fields, so each folder is created once and reused afterwards. The image and video
 * folders are built on the root folder, so getMediaStoreDir runs first whenever the root is not
 * cached. It also builds timestamped names for edited images and video captures. It copies a
 * finished photo into the shared Pictures collection, using a direct file copy and scan broadcast
 * below Android 10 and a pending MediaStore row from Android 10 on.
 */
package app.media2

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RestrictTo
import app.log.Logger
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal object MediaStoreFileUtils {

    private const val MEDIA_STORE_FOLDER = "zz_media_store"
    private const val MEDIA_STORE_FOLDER_IMAGE = "image"
    private const val MEDIA_STORE_FOLDER_VIDEO = "video"
    private const val MEDIA_STORE_PREFIX_IMAGE_CROP = "MEDIA_STORE_IMAGE_EDIT"
    private const val MEDIA_STORE_PREFIX_VIDEO_CAPTURE = "MEDIA_STORE_VIDEO_CAPTURE_"

    /**
     * Cached root folder; null means it is resolved and created on the next request, and a value
     * set from outside is used without checks.
     */
    var mediaStoreDir: File? = null
    var mediaStoreImageDir: File? = null
    var mediaStoreVideoDir: File? = null

    private fun getMediaStoreDir(context: Context): File? {
        mediaStoreDir?.let { return it }

        val cacheDir = try {
            // External cache is used when storage is mounted or not removable. An exception, or a
            // null externalCacheDir, falls back to the internal cacheDir.
            val mounted = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
            val removable = Environment.isExternalStorageRemovable()
            if (mounted || !removable) {
                context.externalCacheDir
            } else {
                null
            }
        } catch (e: Exception) {
            Logger.logError(30, "[MediaStoreFileUtils] -> getExternalCacheDir err", e)
            null
        } ?: context.cacheDir

        if (cacheDir == null) {
            Logger.log(30, "[MediaStoreFileUtils] -> getMediaStoreCacheDir err, cacheDir is null")
            return null
        }
        val mDir = File(cacheDir, MEDIA_STORE_FOLDER)
        // The result of mkdirs is ignored; exists() decides, because mkdirs returns false for a
        // folder that is already there.
        mDir.mkdirs()
        if (!mDir.exists()) {
            Logger.log(30, "[MediaStoreFileUtils] -> getMediaStoreCacheDir err, mediaStoreDir is null")
            return null
        }
        // The root is cached only after the folder is confirmed to exist, so a failure is retried
        // on the next call.
        mediaStoreDir = mDir

        return mDir
    }

    internal fun getMediaStoreImageDir(context: Context): File? {
        mediaStoreImageDir?.let { return it }

        val mediaStoreDir = mediaStoreDir ?: getMediaStoreDir(context)
        if (mediaStoreDir == null) {
            Logger.log(30, "[MediaStoreFileUtils] -> getMediaStoreCacheImageDir err, mediaStoreDir is null")
            return null
        }
        val mDir = File(mediaStoreDir, MEDIA_STORE_FOLDER_IMAGE)
        mDir.mkdirs()
        if (!mDir.exists()) {
            Logger.log(30, "[MediaStoreFileUtils] -> getMediaStoreCacheImageDir err, mediaStoreCacheImageDir is null")
            return null
        }
        mediaStoreImageDir = mDir

        return mDir
    }

    /**
     * Folder of the video cover frames, inside the picker's image folder.
     */
    fun getThumbnailDir(context: Context): File? {
        // Thumbnail folder is not cached; each call re-runs ensureDir and returns null if it
        // cannot be created.
        val dir = File(getMediaStoreImageDir(context) ?: return null, "thumbnail")
        return if (ensureDir(dir)) dir else null
    }

    fun generateFileName(): String = getTimestamp()

    fun getImageEditFile(context: Context, path: String?): File? {
        val cacheDir = getMediaStoreImageDir(context) ?: return null

        // Name is the source base name plus "_", cut before any earlier edit marker, then the
        // marker and a timestamp. Editing "IMG_1_MEDIA_STORE_IMAGE_EDIT_<ts>.jpg" yields
        // "IMG_1_MEDIA_STORE_IMAGE_EDIT_<newts>.jpg", so markers do not pile up. A null path
        // leaves only the marker.
        return File(
            cacheDir,
            "${path?.let { File(it).nameWithoutExtension + "_" }.orEmpty().substringBefore(MEDIA_STORE_PREFIX_IMAGE_CROP)}${MEDIA_STORE_PREFIX_IMAGE_CROP}_${getTimestamp()}.jpg"
        )
    }

    fun getVideoCapturePath(context: Context): String? {
        val cacheDir = context.getMediaStoreVideoCaptureDir() ?: return null
        if (!cacheDir.exists()) {
            // The result of ensureDir is ignored; the path is returned even if the folder is
            // missing, and no file is created here.
            ensureDir(cacheDir)
        }

        return File(cacheDir, "${MEDIA_STORE_PREFIX_VIDEO_CAPTURE}${getTimestamp()}.mp4").path
    }

    private fun Context.getMediaStoreVideoCaptureDir(): File? {
        mediaStoreVideoDir?.let { return it }

        val mediaStoreDir = mediaStoreDir ?: getMediaStoreDir(this)
        if (mediaStoreDir == null) {
            Logger.log(30, "[MediaStoreFileUtils] -> getMediaStoreCacheImageDir err, mediaStoreDir is null")
            return null
        }
        val mDir = File(mediaStoreDir, MEDIA_STORE_FOLDER_VIDEO)
        mDir.mkdirs()
        if (!mDir.exists()) {
            Logger.log(30, "[MediaStoreFileUtils] -> getMediaStoreCacheImageDir err, mediaStoreCacheImageDir is null")
            return null
        }
        mediaStoreVideoDir = mDir

        return mediaStoreVideoDir
    }

    @Suppress("SameParameterValue")
    private fun ensureDir(dir: File?): Boolean {
        if (dir == null) return false
        val mkdir = dir.mkdirs()

        // mkdirs reports false when the folder already exists, so exists() is what confirms
        // success.
        return mkdir || dir.exists()
    }

    fun deleteFile(file: File): Boolean {
        // A file that does not exist counts as deleted and returns true.
        return if (file.exists()) {
            if (file.isDirectory) {
                file.deleteRecursively()
            } else {
                file.delete()
            }
        } else true
    }

    internal fun getTimestamp(): String {
        // Names differ only to the millisecond, so two calls within the same millisecond give
        // equal names.
        val sdf = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault())
        return sdf.format(System.currentTimeMillis())
    }

    fun safeClose(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            Logger.logError(30, "[MediaStoreFileUtils] -> safeClose err", e)
        }
    }

    fun saveImageToMediaStore(context: Context, photoFile: File) {
        // 1. 生成文件名（不含扩展名）
        val newFileName = photoFile.nameWithoutExtension

        // 2. 准备 ContentValues
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, newFileName)
        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        // DATE_ADDED is stored in seconds, while DATE_TAKEN is stored in milliseconds.
        put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Android 9及以下版本
            val externalDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            )
            // The copy keeps the source file name, so an existing file of that name in Pictures is
            // overwritten.
            val destFile = File(externalDir, photoFile.name)

            FileInputStream(photoFile).use { input ->
                FileOutputStream(destFile).use { output ->
                    input.copyTo(output)
                }
            }

            // 通知媒体库更新（Android 9及以下版本需要）
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(destFile)
            context.sendBroadcast(intent)
        } else {
            // Android 10及以上
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            // IS_PENDING=1 keeps the new row hidden from other apps until the bytes are written.
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 1)

            val resolver = context.contentResolver
            // If insert returns null, the method does nothing and reports no error.
            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            imageUri?.let {
                try {
                    resolver.openOutputStream(it)?.use { outputStream ->
                        FileInputStream(photoFile).use { inputStream ->
                            // 直接将File流写入MediaStore
                            inputStream.copyTo(outputStream)
                        }
                    }
                } catch (e: Exception) {
                    // On a failed copy the half-written row is removed before the exception is
                    // rethrown.
                    resolver.delete(it, null, null)
                    throw e
                }

                // The values are cleared so that update changes only IS_PENDING, which makes the
                // image visible.
                contentValues.clear()
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(it, contentValues, null, null)
            }
        }
    }

}
