/*
 * Uploads a video's cover image as an UploadTask. start records a start time and reports an
 * upload-start event. run checks the video file, stores its MD5 in the request's remoteVideoUrl
 * and hands off to setCover. setCover uses the request's cover or extracts a frame from the video
 * into a JPEG in the cache directory, then starts a child ImageUploadTask whose progress and
 * result listeners report back to this task. cancel and setCover share lock, and every failure
 * goes through notifyError, which adds timing, network and storage-service error details before
 * passing the error on.
 */
package app.video.upload

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.Process
import android.os.SystemClock
import app.log.crash.apm.ApmReporter
import app.service.ServiceLocator
import app.upload.media.task.LogTags
import app.upload.media.task.UploadException
import app.upload.media.task.UploadListener
import app.upload.media.task.UploadTask
import app.video.upload.cos.CosUploadException
import app.video.upload.cos.VideoUploadTask
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.log.Logger
import image.upload.task.ImageUploadDetail
import image.upload.task.ImageUploadRequest
import image.upload.task.ImageUploadTask
import video.fileutils.FileUtils
import video.fileutils.VideoUtils
import video.fileutils.VideoUtilsConfig
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 视频封面图上传
 */
class CoverUploadTask(request: VideoUploadRequest) : UploadTask<VideoUploadRequest, VideoUploadResult>(request) {

    /**
     * Makes cancel and the creation of the image upload child atomic with respect to each other:
     * either cancel runs first and setCover then bails out, or the child is already in uploader
     * when cancel looks for it.
     */
    val lock = Any()
    private val tag = LogTags.formatTag("Video")

    /**
     * Child tasks that cancel stops when they are set; setCover assigns uploader only while
     * holding lock.
     */
    var uploader: ImageUploadTask? = null
    var cosTask: VideoUploadTask? = null

    /**
     * Elapsed-realtime timestamp set by start; notifyError subtracts it for timecost, so an error
     * raised before start reports the whole time since boot.
     */
    var startTime: Long = 0L

    override fun cancel() {
        // When an installed patch supports this call it replaces the method body; every method
        // here opens with the same check, and those with a return type hand back the patch's
        // result.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8710, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // super.cancel runs under the lock so that setCover's isCancelled check, also made under
        // the lock, cannot miss it.
        synchronized(this.lock) {
            super.cancel()
            this.uploader?.cancel()
            this.cosTask?.cancel()
        }
    }

    override fun notifyError(exception: UploadException) {
        if (PatchProxy.proxy(arrayOf<Any?>(exception), this, changeQuickRedirect, false, 8712, arrayOf<Class<*>>(UploadException::class.java), Void.TYPE).isSupported) {
            return
        }
        // The request and startTime are read once, so the nested patch hook and the report get the
        // same values.
        val request = this.request
        val startTime = this.startTime
        if (!PatchProxy.proxy(arrayOf<Any?>(request, startTime, exception), this, changeQuickRedirect, false, 8747,
                arrayOf<Class<*>>(VideoUploadRequest::class.java, java.lang.Long.TYPE, UploadException::class.java), Void.TYPE).isSupported) {
            // timecost is plain elapsed milliseconds, so a start at 5000 ms and an error at 7300
            // ms give "2300".
            val map = mutableMapOf(
                "scene" to request.scene,
                "localpath" to request.videoFile.absolutePath,
                "localsize" to request.videoFile.length().toString(),
                "errorcode" to exception.code,
                "errormsg" to exception.message,
                "network" to ServiceLocator.network.getNetworkType(),
                "timecost" to (SystemClock.elapsedRealtime() - startTime).toString(),
                "newupload" to "1"
            )
            // For storage-service failures the client exception's code wins. The service
            // exception's code is used only when there is no client exception, and no tencentcode
            // is added when both are absent.
            if (exception is CosUploadException) {
                val clientException = exception.clientException
                val errorCode: Any? = if (clientException != null) {
                    clientException.errorCode
                } else {
                    exception.serviceException?.errorCode
                }
                if (errorCode != null) {
                    map["tencentcode"] = errorCode.toString()
                }
            }
            // Only a patch that takes over the report skips it; super.notifyError below runs
            // either way, so the error is always passed on.
            if (!PatchProxy.proxy(arrayOf<Any?>("zzvideo", "uploadfail", map), null, changeQuickRedirect, true, 5708,
                    arrayOf<Class<*>>(String::class.java, String::class.java, Map::class.java), Void.TYPE).isSupported) {
                ApmReporter.report("zzvideo", "apmError", "uploadfail", map.toString())
            }
        }
        super.notifyError(exception)
    }

    override fun start() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8706, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Set before super.start so the measured time covers the whole run, including failures
        // that run reports.
        this.startTime = SystemClock.elapsedRealtime()
        ApmReporter.report("zzvideo", "uploadstart", "scene", mapOf("scene" to this.request.scene, "newupload" to "1").toString())
        super.start()
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8707, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // A cancelled task or an interrupted thread ends with a log line only, without an error
        // callback.
        if (!isCancelled() && !Thread.currentThread().isInterrupted) {
            // 10 is Android's background thread priority, which keeps MD5 hashing and frame
            // extraction from competing with the UI thread.
            Process.setThreadPriority(10)
            val videoFile = this.request.videoFile
            // A path that is missing or is not a regular file ends with error -10000.
            if (videoFile.isFile && videoFile.exists()) {
                val videoMd5 = ServiceLocator.fileDigester.getFileMd5(videoFile)
                // A null or empty digest counts as failure and stops the task before any cover
                // work.
                if (videoMd5 == null || videoMd5.length == 0) {
                    notifyError(UploadException("-10204", "video md5 is null", null as Throwable?))
                    return
                }
                // The digest is stored on the request before the cover upload begins, so the
                // request carries it from here on.
                this.request.remoteVideoUrl = videoMd5
                setCover()
                return
            }
            notifyError(UploadException("-10000", "video file not exist", null as Throwable?))
            return
        }
        Logger.d(30, "$tag ---> is canceled")
    }

    /** Uses the request's cover or extracts one from the video, then uploads it. */
    private fun setCover() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8708, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val request = this.request
        // An explicitly set cover is used as is; otherwise a frame is extracted, and the file is
        // written back to the request for later steps.
        val coverFile = request.coverFile ?: createVideoCoverJpg(request.context, request.videoFile)
        if (coverFile != null && coverFile.isFile && coverFile.exists()) {
            request.coverFile = coverFile
            // The return inside synchronized exits setCover itself, because synchronized is
            // inline, so a cancelled task starts no child and reports no error.
            val imageTask = synchronized(this.lock) {
                if (isCancelled()) {
                    return
                }
                val task = ImageUploadTask(ImageUploadRequest(request.context, request.scene, coverFile))
                this.uploader = task
                task
            }
            // Both listeners are attached before start, so events from the child's start onward
            // reach this task.
            imageTask.addProgressListener(CoverFirstHalfProgressListener(this))
            @Suppress("UNCHECKED_CAST")
            this.uploader?.addListener(CoverUploadCallback(this) as UploadListener<ImageUploadRequest, ImageUploadDetail>)
            this.uploader?.start()
        } else {
            // A null, missing or non-regular cover file ends with error -10201.
            notifyError(UploadException("-10201", "\u89c6\u9891\u5c01\u9762\u56fe\u7247\u4e0a\u4f20\u5931\u8d25:cover file not exist", null as Throwable?))
        }
    }

    private fun createVideoCoverJpg(context: Context, videoFile: File): File? {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, videoFile), VideoUtils, changeQuickRedirect, false, 8750,
            arrayOf<Class<*>>(Context::class.java, File::class.java), File::class.java)
        if (result.isSupported) {
            return result.result as File?
        }
        val imageDir = getVideoUploadCacheImageDir(context) ?: return null
        // The name comes from a digest of the video path, so one video always maps to one cover
        // file; when the hasher returns null, a millisecond timestamp is used.
        val name = ServiceLocator.hasher.digest(videoFile.absolutePath) ?: createTimeName()
        val coverFile = File(imageDir, "VIDEO_COVER_" + name + ".jpg")
        // A cover left by an earlier run for the same video is removed, so a fresh frame is always
        // written.
        if (coverFile.exists()) {
            FileUtils.deleteFile(coverFile)
        }
        val uri = Uri.fromFile(videoFile)
        val frame = createVideoFrame(context, uri) ?: return null
        // 100 is the highest JPEG quality. Null comes back when the cache directory, the frame or
        // the write fails.
        return if (saveBitmap(frame, Bitmap.CompressFormat.JPEG, 100, coverFile)) coverFile else null
    }

    private fun getVideoUploadCacheImageDir(context: Context): File? {
        val result = PatchProxy.proxy(arrayOf<Any?>(context), FileUtils, changeQuickRedirect, false, 8745,
            arrayOf<Class<*>>(Context::class.java), File::class.java)
        if (result.isSupported) {
            return result.result as File?
        }
        // The resulting path is <cache>/zz_media_upload_video/image, built on the same cache
        // choice as the parent directory.
        val uploadDir = getVideoUploadCacheDir(context)
        if (uploadDir == null) {
            Logger.d(30, VideoUtilsConfig.TAG + " -> getVideoUploadCacheImageDir err, videoUploadDir is null")
            return null
        }
        val imageDir = File(uploadDir, "image")
        // mkdirs returns false for a directory that already exists, so success is judged by exists
        // afterwards.
        imageDir.mkdirs()
        if (!imageDir.exists()) {
            Logger.d(30, VideoUtilsConfig.TAG + " -> getVideoUploadCacheImageDir err, videoUploadCacheImageDir is null")
            return null
        }
        return imageDir
    }

    private fun getVideoUploadCacheDir(context: Context): File? {
        val result = PatchProxy.proxy(arrayOf<Any?>(context), FileUtils, changeQuickRedirect, false, 8744,
            arrayOf<Class<*>>(Context::class.java), File::class.java)
        if (result.isSupported) {
            return result.result as File?
        }
        // External app cache is preferred, with the internal app cache as fallback.
        var cacheDir: File? = getExternalCacheDir(context)
        if (cacheDir == null) {
            cacheDir = context.cacheDir
        }
        if (cacheDir == null) {
            Logger.d(30, VideoUtilsConfig.TAG + " -> getVideoUploadCacheDir err, cacheDir is null")
            return null
        }
        val uploadDir = File(cacheDir, "zz_media_upload_video")
        uploadDir.mkdirs()
        if (!uploadDir.exists()) {
            Logger.d(30, VideoUtilsConfig.TAG + " -> getVideoUploadCacheDir err, videoUploadDir is null")
            return null
        }
        return uploadDir
    }

    private fun getExternalCacheDir(context: Context): File? {
        val result = PatchProxy.proxy(arrayOf<Any?>(context), FileUtils, changeQuickRedirect, false, 8743,
            arrayOf<Class<*>>(Context::class.java), File::class.java)
        if (result.isSupported) {
            return result.result as File?
        }
        return try {
            // External cache is used when storage is mounted, or when it is built in (not
            // removable) even if not reported mounted. Any exception gives null, so the caller
            // falls back to the internal cache.
            val mounted = "mounted" == Environment.getExternalStorageState()
            val removable = Environment.isExternalStorageRemovable()
            if (mounted || !removable) context.externalCacheDir else null
        } catch (e: Exception) {
            Logger.e(30, VideoUtilsConfig.TAG + " -> getExternalCacheDir err", e)
            null
        }
    }

    private fun createTimeName(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), FileUtils, changeQuickRedirect, false, 8741,
            arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Millisecond timestamp with dashes only, so it works as a file name; two calls in the
        // same millisecond give the same name.
        return SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault()).format(System.currentTimeMillis())
    }

    private fun createVideoFrame(context: Context, uri: Uri): Bitmap? {
        // Patch hook of the variant that uses the default frame time
        val defaultResult = PatchProxy.proxy(arrayOf<Any?>(VideoUtils, context, uri, 0L, 4, null), null, changeQuickRedirect, true, 8749,
            arrayOf<Class<*>>(VideoUtils::class.java, Context::class.java, Uri::class.java, java.lang.Long.TYPE, Integer.TYPE, Any::class.java), Bitmap::class.java)
        if (defaultResult.isSupported) {
            return defaultResult.result as Bitmap?
        }
        // Second hook, for the variant that takes an explicit frame time of -1.
        val result = PatchProxy.proxy(arrayOf<Any?>(context, uri, -1L), VideoUtils, changeQuickRedirect, false, 8748,
            arrayOf<Class<*>>(Context::class.java, Uri::class.java, java.lang.Long.TYPE), Bitmap::class.java)
        if (result.isSupported) {
            return result.result as Bitmap?
        }
        // Any Throwable from setting the source or decoding is logged and mapped to null, which
        // setCover reports as a missing cover.
        return try {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, uri)
                // A negative time lets the retriever return any frame it considers representative
                // rather than one at a set position.
                retriever.getFrameAtTime(-1L)
            } finally {
                // A failure in release is swallowed so it cannot replace the frame result or the
                // original exception.
                runCatching { retriever.release() }
            }
        } catch (e: Throwable) {
            Logger.e(30, VideoUtilsConfig.TAG + " -> createVideoFrame err", e)
            null
        }
    }

    private fun saveBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int, file: File): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(bitmap, format, quality, file), VideoUtils, changeQuickRedirect, false, 8751,
            arrayOf<Class<*>>(Bitmap::class.java, Bitmap.CompressFormat::class.java, Integer.TYPE, File::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A recycled bitmap cannot be compressed, so it is rejected before the file is touched.
        if (bitmap.isRecycled) {
            return false
        }
        var stream: FileOutputStream? = null
        try {
            // Deleting first means a failed write never leaves an older file in place that looks
            // like a success.
            FileUtils.deleteFile(file)
            makeDirs(file.parentFile)
            stream = FileOutputStream(file)
            // A false return from compress becomes an exception, so the catch block deletes the
            // partial file.
            if (!bitmap.compress(format, quality, stream)) {
                throw java.io.IOException("bitmap compress returned false")
            }
            stream.flush()
            return true
        } catch (e: Throwable) {
            FileUtils.deleteFile(file)
            Logger.e(30, VideoUtilsConfig.TAG + " -> saveBitmap err", e)
        } finally {
            // The stream is closed on every path, whether the write succeeded or failed.
            FileUtils.closeQuietly(stream)
        }
        return false
    }

    private fun makeDirs(dir: File?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(dir), FileUtils, changeQuickRedirect, false, 8740,
            arrayOf<Class<*>>(File::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // True when the directory is created now or already exists; a null parent gives false.
        // saveBitmap ignores the result, and its FileOutputStream then fails if the directory is
        // missing.
        return dir != null && (dir.mkdirs() || dir.exists())
    }

    companion object {

        /**
         * Static patch redirect passed to every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** Forwards progress reported by the cover upload listener to the task. */
        @JvmStatic
        fun reportProgress(task: CoverUploadTask, progress: Double) {
            // Static entry point for the cover listeners; the progress value goes to
            // notifyProgress unchanged.
            if (PatchProxy.proxy(arrayOf<Any?>(task, progress), null, changeQuickRedirect, true, 8714,
                    arrayOf<Class<*>>(CoverUploadTask::class.java, java.lang.Double.TYPE), Void.TYPE).isSupported) {
                return
            }
            task.notifyProgress(progress)
        }
    }
}
