/*
 * Keeps per-launch picker state keyed by a Long id that travels in the launch Intent, and turns
 * the picker's raw MediaFile results into MediaFileList entries for the registered callback. A
 * launcher writes the id with putLaunchUniqueId and fills optionsMap and callbackMap. The picker
 * reads the id back with getLaunchUniqueId and ends the launch through either notifyResult or
 * cancelCallback. Both end paths work on the IO dispatcher, clear MediaFileUriCache and the
 * MediaStoreFileUtils directory fields, then switch to the main thread to drop both map entries
 * before invoking the callback.
 */
package app.media.edit

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import androidx.collection.ArrayMap
import app.log.Logger
import app.media2.BitmapDecoder
import app.media2.MediaStoreFileUtils
import app.media2.UriPathResolver
import app.ui.toast.ToastBuilder
import app.ui.toast.ToastStyle
import com.ralsavex.module.media.store.base.ImageFile
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.TemplateFile
import com.ralsavex.module.media.store.base.VideoFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.picker.image.MediaFileUriCache
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

internal object PickerResultCache {
    @JvmField
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null


    /**
     * 记录本次启动附属的参数信息
     */
    val optionsMap by lazy {
        // Entries are removed on the main thread by notifyResult and cancelCallback, and
        // getFileInfo substitutes a default config for any id without an entry.
        ArrayMap<Long, MediaPickConfig>()
    }

    /**
     * 记录本次启动的回调信息
     */
    val callbackMap by lazy {
        // Each callback is removed before it is invoked, so a repeated end call for the same id
        // finds nothing and calls nothing.
        ArrayMap<Long, MediaSelectionCallback>()
    }

    fun getLaunchUniqueId(intent: Intent): Long {
        // Yields 0 both when the Intent has no extras and when the key is absent, because
        // Bundle.getLong defaults to 0.
        return intent.extras?.getLong("PARAM_LAUNCH_UNIQUE_ID") ?: 0L
    }

    fun putLaunchUniqueId(intent: Intent, id: Long) {
        intent.putExtra("PARAM_LAUNCH_UNIQUE_ID", id)
    }

    /**
     * 获取记录的本次启动附属的参数信息
     */
    fun getFileInfo(id: Long): MediaPickConfig {
        // An unknown id gets a freshly built default config each call, and that config is not
        // stored.
        return optionsMap[id] ?: MediaPickConfig.newBuilder().build()
    }

    /**
     * 取消本次选择，回调 onCancel 后移除记录
     */
    fun cancelCallback(id: Long) {
        GlobalScope.launch(Dispatchers.IO) {
            Logger.d("[MediaPicker] -> invokeCallbackCancel")
            // 清理临时缓存
            MediaFileUriCache.removeUnselected(files = null)
            MediaStoreFileUtils.apply {
                mediaStoreDir = null
                mediaStoreImageDir = null
                mediaStoreVideoDir = null
            }
            // 回调使用后移除
            withContext(Dispatchers.Main) {
                // The options entry goes first, so getFileInfo called from inside onCancel already
                // returns the default config.
                optionsMap.remove(id)
                callbackMap.remove(id)?.onCancel()
            }
        }
    }

    /**
     * 在 IO 线程中补全文件信息，再回到主线程回调选择结果
     */
    fun notifyResult(context: Context, id: Long, activityResult: List<MediaFile>?) {
        GlobalScope.launch(Dispatchers.IO) {
            // A null result leaves fileList null, and the callback then receives
            // MediaFileList(null). Any item that fails a step maps to null and is dropped, so the
            // list can be shorter than the input.
            val fileList = activityResult?.mapNotNull { item ->
                // 将本地MediaFile补充image width及height
                // 将本地TemplateFile补充完成realImageFile width及height
                when (item) {
                    is VideoFile -> {
                        val fromPath = UriPathResolver.getPathFromUri(context.contentResolver, item.uri)
                        if (fromPath != null) {
                            // 取视频首帧
                            val retriever = MediaMetadataRetriever()
                            val frame = try {
                                retriever.setDataSource(context, item.uri)
                                // A negative time lets the retriever pick the frame itself instead
                                // of seeking to a timestamp.
                                retriever.getFrameAtTime(-1L)
                            } catch (e: Throwable) {
                                // Any failure, including setDataSource, leaves frame null, which
                                // drops this video from the result.
                                Logger.e(30, "[MediaStoreVideoUtils] -> createVideoFrame err", e)
                                null
                            } finally {
                                // The retriever is released on every path, and an error from
                                // release is ignored.
                                runCatching { retriever.release() }
                            }
                            if (frame != null) {
                                // 首帧文件以视频路径的 MD5 命名
                                val mediaStoreFrameFile = MediaStoreFileUtils.getThumbnailDir(context)?.let { dir ->
                                    val md5 = try {
                                        // Hashing the path gives a stable name, so picking the
                                        // same video again writes to the same thumbnail file. If
                                        // hashing fails, a generated name is used instead.
                                        val digest = MessageDigest.getInstance("MD5")
                                            .digest(fromPath.toByteArray(Charsets.UTF_8))
                                        // BigInteger(1, …) reads the digest as positive, and %032x
                                        // pads it to 32 hex digits, so a digest whose first byte
                                        // is 0x0a still keeps its leading zero.
                                        String.format("%032x", BigInteger(1, digest))
                                    } catch (e: Exception) {
                                        Logger.e(30, "[MediaStoreFileUtils] -> getMd5 err", e)
                                        null
                                    }
                                    File(dir, "MEDIA_STORE_VIDEO_THUMBNAIL_${md5 ?: MediaStoreFileUtils.generateFileName()}.jpg")
                                }
                                // Null when getThumbnailDir gives no directory, and the video is
                                // then dropped.
                                if (mediaStoreFrameFile != null) {
                                    BitmapDecoder.compressToFile(frame, Bitmap.CompressFormat.JPEG, 100, mediaStoreFrameFile)
                                    // Success is judged by the file existing, not by a result from
                                    // compressToFile.
                                    if (mediaStoreFrameFile.exists()) {
                                        MediaFileList.VideoFile2(
                                            videoFilePath = fromPath,
                                            coverFilePath = mediaStoreFrameFile.absolutePath,
                                            duration = item.duration,
                                            width = frame.width,
                                            height = frame.height,
                                            sizeInBytes = item.sizeInBytes,
                                            fromCamera = item.fromCamera,
                                            createTime = item.createTime
                                        )
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }
                    is ImageFile -> {
                        // The URI goes through MediaFileUriCache.resolveUri before the path
                        // lookup, unlike the video branch, which uses item.uri directly.
                        val fromPath = UriPathResolver.getPathFromUri(context.contentResolver, MediaFileUriCache.resolveUri(item))
                        if (fromPath != null) {
                            // The width and height come from the returned options' outWidth and
                            // outHeight. A null result drops the image.
                            val options = BitmapDecoder.decodeBounds(fromPath)
                            if (options != null) {
                                MediaFileList.ImageFile2(
                                    filePath = fromPath,
                                    width = options.outWidth,
                                    height = options.outHeight,
                                    sizeInBytes = item.sizeInBytes,
                                    fromCamera = item.fromCamera,
                                    createTime = item.createTime
                                )
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }
                    is TemplateFile -> {
                        val realImageFile = item.image
                        val image = if (realImageFile != null) {
                            // The path and size fields come from item itself, not from
                            // realImageFile.
                            val fromPath = UriPathResolver.getPathFromUri(context.contentResolver, MediaFileUriCache.resolveUri(item))
                            if (fromPath != null) {
                                val options = BitmapDecoder.decodeBounds(fromPath)
                                if (options != null) {
                                    MediaFileList.ImageFile2(
                                        filePath = fromPath,
                                        width = options.outWidth,
                                        height = options.outHeight,
                                        sizeInBytes = item.sizeInBytes,
                                        fromCamera = item.fromCamera,
                                        createTime = item.createTime
                                    )
                                } else {
                                    // A present image that cannot be resolved drops the whole
                                    // template. A template with no image is kept with image set to
                                    // null.
                                    return@mapNotNull null
                                }
                            } else {
                                return@mapNotNull null
                            }
                        } else {
                            null
                        }
                        MediaFileList.ImageTemplateFile(
                            templateId = item.templateId,
                            image = image,
                            realImagePath = item.realImagePath,
                            md5 = item.md5
                        )
                    }
                    else -> null
                }
            }
            fileList?.forEach {
                Logger.d("[MediaPicker] -> invokeCallbackResult file=$it")
            }
            // 清理临时缓存
            MediaFileUriCache.removeUnselected(activityResult)
            MediaStoreFileUtils.apply {
                mediaStoreDir = null
                mediaStoreImageDir = null
                mediaStoreVideoDir = null
            }
            // 回调使用后移除
            withContext(Dispatchers.Main) {
                // This uses the same remove-then-invoke order as cancelCallback, so the callback
                // runs at most once per id.
                optionsMap.remove(id)
                callbackMap.remove(id)?.onFilesSelected(MediaFileList(fileList))
            }
        }
    }

    fun showMaxSelectedTip(context: Context, id: Long) {
        // The tip is formatted with the crop ratio from this launch's config, or from the default
        // config when the id is unknown.
        val tip = context.resources.getString(MediaStoreStrings.media_store_image_max_selected_tip, getFileInfo(id).editConfig.cropRatio)
        ToastBuilder.make(tip, ToastStyle.DEFAULT).show()
    }

}
