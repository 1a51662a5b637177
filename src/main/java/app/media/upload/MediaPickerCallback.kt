/*
 * Uploads media picked by the user and reports each step to a status callback. onFilesSelected
 * runs each picked file through the configured converters, sends one status 1 that lists every
 * item with a small thumbnail, and then starts one upload per item. Images, videos (rewritten to
 * put the moov box first) and template images take separate paths. Those paths share the completed
 * counter, the total and the uploadStates failure map, and together these decide which result
 * carries isLastComplete "1". In batch mode, failures are held back until every item has settled,
 * and then a dialog offers to retry them.
 */
package app.media.upload

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.util.Size
import androidx.annotation.RestrictTo
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.dialog.registry.DialogArgs
import app.dialog.registry.DialogConfig
import app.log.Logger
import app.media2.BitmapDecoder
import app.media.edit.CompressConfig
import app.media.edit.ImageFile2
import app.media.edit.ImageTemplateFile
import app.media.edit.MediaFile2
import app.media.edit.MediaFileList
import app.media.edit.MediaSelectionCallback
import app.media.edit.VideoFile2
import photo.watermark.ImageProcessor
import app.track.SecondaryTracker
import image.upload.task.ImageUploadDetail
import image.upload.task.ImageUploadRequest
import image.upload.task.ImageUploadTaskKt.create
import app.upload.media.task.UploadException
import app.upload.media.task.UploadListener
import app.upload.media.task.ProgressListener as UploadProgressListener
import app.upload.media.task.UploadTask
import app.video.upload.CoverUploadTask
import app.video.upload.VideoUploadRequest
import app.video.upload.VideoUploadResult
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator.build
import app.dialog.base.DialogBuilder
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class MediaPickerCallback @JvmOverloads constructor(
    val context: Context,
    private val jsRequestId: String,
    private val scale: Int?,
    val config: CompressConfig,
    private val progressEnabled: Boolean?,
    private val fromCamera: Boolean?,
    private val maxSize: Int?,
    private val batchMode: Boolean,
    private val fileConverters: List<ImageProcessor>,
    private val extraParam: String?,
    var callback: UploadResultCallback?
) : MediaSelectionCallback {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others. Converters,
     * fast-start rewriting and compression jobs all run here on the IO dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Checked in addRequest under lock. Once it is true, any newly created task is cancelled
     * instead of being kept in requests.
     */
    val finished = AtomicBoolean(false)
    val lock = Any()
    /**
     * Every started upload task is kept here. The list is only changed inside synchronized(lock).
     */
    internal val requests by lazy { mutableListOf<UploadTask<*, *>>() }

    // Progress reports are throttled to one per 500 ms for each entity
    private val lastProgressTimes by lazy {
        ConcurrentHashMap<UploadEntity, Long>()
    }

    /**
     * Counts items whose upload has settled, successfully or not, in the current round. Reuploads
     * (fromReupload true) never change it. When it equals total, the round is over.
     */
    private val completed = AtomicInteger(0)
    /**
     * Set on the main thread after status 1 is sent, and reset by the retry action to the number
     * of items being retried.
     */
    private var total = 0
    /**
     * Failed uploads keyed by entity id, so a second failure of the same id replaces the first.
     * The retry and cancel actions of the failure dialog read and clear this map.
     */
    val uploadStates = mutableMapOf<String, UploadState>()

    /**
     * Holds everything needed to upload a failed item again: the entity, its source file and, for
     * images, the template id.
     */
    sealed class UploadState {
        data class Image(val entity: UploadEntity, val image: ImageFile2, val templateId: String?) : UploadState()
        data class Video(val entity: UploadEntity, val video: VideoFile2) : UploadState()
    }

    /**
     * Feeds the file through each converter in order, so every converter receives the previous
     * one's output. A converter that throws is skipped, and the file from before it is kept.
     */
    private suspend fun applyConverters(initial: MediaFile2): MediaFile2 {
        var current = initial
        for (converter in fileConverters) {
            current = try {
                converter.process(current)
            } catch (e: Throwable) {
                current
            }
        }
        return current
    }

    /**
     * Resets the state of the previous round before new work starts. total is only set later,
     * inside processMedia.
     */
    override fun onFilesSelected(files: MediaFileList?) {
        uploadStates.clear()
        completed.set(0)
        scope.launch { processMedia(files) }
    }

    private suspend fun processMedia(files: MediaFileList?) {
        try {
            // Only images, videos and template files go on. Anything else is dropped before the
            // index is assigned, so indexes count positions among the kept files only.
            val converted = files?.files
                ?.filter { it is ImageFile2 || it is VideoFile2 || it is ImageTemplateFile }
                ?.map { applyConverters(it) }

            withContext(Dispatchers.Main) {
                // The id joins the request id, the index and the kind. For request "r1", a video
                // at index 0 gets "r1_0_video", and an image at index 1 gets "r1_1_photo".
                val entities = converted?.mapIndexed { index, file ->
                    UploadEntity("${jsRequestId}_${index}_${if (file is VideoFile2) "video" else "photo"}", if (file is VideoFile2) "video" else "photo", file)
                }
                // A null or empty selection is reported with status 5, the same status onCancel
                // uses, and nothing is uploaded.
                if (entities.isNullOrEmpty()) {
                    notifyStatus(5)
                    return@withContext
                }

                val mediaListMap = entities.map { entity ->
                    val info = entity.toMap()
                    val file = entity.file
                    var thumbnail = ""
                    // A video's thumbnail comes from its cover image, and every other item's from
                    // its own file path.
                    val path = if (file is VideoFile2) file.coverFilePath else file.filePath
                    var bitmap: Bitmap? = null
                    try {
                        // Decodes at 80×80 off the main thread and base64-encodes the result. If
                        // decoding or encoding returns null, thumbnailBase64 stays an empty
                        // string.
                        val decoded = withContext(Dispatchers.IO) { BitmapDecoder.decode(path, Size(80, 80)) }
                        bitmap = decoded
                        if (decoded != null) {
                            val encoded = withContext(Dispatchers.IO) { BitmapDecoder.toBase64(decoded) }
                            if (encoded != null) {
                                thumbnail = encoded
                            }
                        }
                    } finally {
                        // Runs even if decoding throws, so the bitmap is released whether or not
                        // it was encoded.
                        BitmapDecoder.recycle(bitmap)
                    }
                    info["thumbnailBase64"] = thumbnail
                    if (file is ImageTemplateFile && file.templateId.isNotEmpty()) {
                        info["templateId"] = file.templateId
                    }
                    info
                }
                // Sends status 1 with every item's map and thumbnail before any upload starts.
                notifyStatus(1, info = mapOf("mediaList" to mediaListMap))

                total = entities.size

                for (entity in entities) {
                    when (val file = entity.file) {
                        is ImageFile2 -> uploadImage(entity, file)
                        is VideoFile2 -> handleVideo(entity, file)
                        is ImageTemplateFile -> handleTemplate(entity, file)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from conversion or thumbnailing ends the whole selection with status 4
            // and the exception message, and no further uploads start.
            withContext(Dispatchers.Main) {
                notifyStatus(4, e.message)
            }
        }
    }

    /**
     * Videos at or above maxVideoSize megabytes, when lowVideoSize is on, are handled separately.
     * With maxVideoSize 50, the limit is 50·1024·1024 = 52,428,800 bytes. Camera videos over the
     * limit are uploaded as they are. Other videos over the limit go to VideoCompressJob on the
     * scope. In both cases no willCompress event is sent.
     */
    fun handleVideo(entity: UploadEntity, video: VideoFile2) {
        Logger.info("chooseMedia ->compressIfNeed needCompress=${config?.lowVideoSize}, minCompressSize=${config?.maxVideoSize}MB, fromCamera=${video.fromCamera}")
        if (config != null && config.lowVideoSize && video.sizeInBytes >= config.maxVideoSize * 1024 * 1024) {
            if (video.fromCamera) {
                uploadVideo(entity, video)
            } else {
                scope.launch {
                    VideoCompressJob(video, this@MediaPickerCallback, entity).run()
                }
            }
            return
        }
        // Smaller videos are reported with needCompress 1 whenever lowVideoSize is on, even though
        // they are uploaded without compression.
        val needCompress = if (config != null && config.lowVideoSize) 1 else 0
        reportEvent(
            "CDNVideoUpload", "willCompress", "video", mapOf(
                "needCompress" to needCompress.toString(),
                "bitrate" to config?.scale.toString(),
                "width" to video.width.toString(),
                "height" to video.height.toString(),
                "duration" to video.duration.toString(),
                "size" to video.sizeInBytes.toString()
            )
        )
        uploadVideo(entity, video)
    }

    /**
     * True only when at least one side is under 720 and size is at most config.scale, or 1200 when
     * scale is null. For example, 640×1280 with size 1000 and no scale gives true. Any 1080×1920
     * image gives false whatever its size.
     */
    fun needImageCompression(width: Int, height: Int, size: Int): Boolean {
        return (width < 720 || height < 720) && size <= (config?.scale ?: 1200)
    }

    /**
     * Any one of three checks makes a video invalid: both sides are zero or less, the duration is
     * negative, or the bitrate is at or below config.scale (1200 when null). A bitrate of 1000
     * with no scale counts as invalid.
     */
    fun isInvalidVideo(width: Int, height: Int, bitrate: Int, duration: Long): Boolean {
        return (width <= 0 && height <= 0) || duration < 0L || bitrate <= (config?.scale ?: 1200)
    }

    private fun handleTemplate(entity: UploadEntity, file: ImageTemplateFile) {
        val imagePath = file.realImagePath
        // Without the template's own picture url (realImagePath), the picked image is uploaded as a
        // normal image. When both are missing, the item is counted as finished without a report.
        if (imagePath.isNullOrEmpty()) {
            val realImage = file.image
            if (realImage != null) {
                uploadImage(entity, realImage, file.templateId, false)
            } else {
                completed.incrementAndGet()
                if (batchMode) showFailureDialog()
            }
            return
        }
        // A template that already has a picture url is reported as a success straight away,
        // without uploading anything, but it still counts toward completed.
        val info = entity.toMap()
        info["templateId"] = file.templateId
        info["imageUrl"] = imagePath
        info["md5"] = file.md5 ?: ""
        info["fromMediaStore"] = if (file.fromCamera) "0" else "1"
        if (!file.templateId.isNullOrEmpty()) {
            info["templateId"] = file.templateId
        }
        val finished = completed.incrementAndGet()
        val last = finished == total
        if (batchMode) {
            // In batch mode, "1" also needs an empty failure map. When any failure is pending, the
            // dialog ends the round instead.
            info["isLastComplete"] = if (last && uploadStates.isEmpty()) "1" else "0"
            notifyStatus(3, null, info)
            showFailureDialog()
        } else {
            info["isLastComplete"] = if (last) "1" else "0"
            notifyStatus(3, null, info)
        }
    }

    /**
     * fromReupload marks a single retried upload. Its result is reported with fromReupload "1" and
     * does not move completed. The dialog's retry passes false, so retried items are counted again
     * against the new total.
     */
    fun uploadImage(entity: UploadEntity, image: ImageFile2, templateId: String? = null, fromReupload: Boolean = false) {
        val request = ImageUploadRequest(
            context,
            "jssdk_chooseMedia",
            File(image.filePath),
            scale?.toFloat()
        ).apply {
            // maxSize goes in as quality, and the request keeps the original when the file came
            // from the camera.
            quality = maxSize
            keepOriginal = fromCamera
        }

        val progress = object : UploadProgressListener {
            override fun onProgress(progress: Double) {
                // Only an explicit false turns progress off. A null setting still reports
                // progress.
                if (progressEnabled == false) return
                val now = System.currentTimeMillis()
                // With no earlier report, the default 0 lets the first progress event through at
                // once. The time is saved after sending, so the gap is measured from the last
                // report actually sent.
                val last = lastProgressTimes[entity] ?: 0L
                if (now - last > 500) {
                    val info = entity.toMap()
                    info["progress"] = progress.toString()
                    if (templateId != null && templateId.isNotEmpty()) {
                        info["templateId"] = templateId
                    }
                    if (fromReupload) info["fromReupload"] = "1"
                    notifyStatus(2, null, info)
                    lastProgressTimes[entity] = System.currentTimeMillis()
                }
            }
        }

        val listener = object : UploadListener<ImageUploadRequest, ImageUploadDetail> {
            override fun onSuccess(request: ImageUploadRequest, result: ImageUploadDetail) {
                val info = entity.toMap()
                info["imageUrl"] = result.url
                info["fromMediaStore"] = if (image.fromCamera) "0" else "1"
                info["imageMD5"] = result.md5
                info["width"] = result.width.toString()
                info["height"] = result.height.toString()
                info["phash"] = result.phash
                if (templateId != null && templateId.isNotEmpty()) info["templateId"] = templateId

                if (fromReupload) {
                    info["fromReupload"] = "1"
                    notifyStatus(3, null, info)
                } else {
                    // Example: with total 3, the third item to settle gets c == 3 and is the last.
                    // In batch mode, if an earlier failure is still in uploadStates, this success
                    // is sent with "0" and the failure dialog follows.
                    val c = completed.incrementAndGet()
                    val last = c == total
                    if (batchMode) {
                        info["isLastComplete"] = if (last && uploadStates.isEmpty()) "1" else "0"
                        notifyStatus(3, null, info)
                        showFailureDialog()
                    } else {
                        info["isLastComplete"] = if (last) "1" else "0"
                        notifyStatus(3, null, info)
                    }
                }
            }

            override fun onError(request: ImageUploadRequest, exception: UploadException) {
                // Saved before anything else, so showFailureDialog can count this item and the
                // retry action can upload it again.
                uploadStates[entity.id] = UploadState.Image(entity, image, templateId)
                val info = entity.toMap()

                if (templateId != null && templateId.isNotEmpty()) info["templateId"] = templateId
                if (fromReupload) {
                    info["fromReupload"] = "1"
                    notifyStatus(4, null, info)
                } else {
                    val c = completed.incrementAndGet()
                    val last = c == total

                    // In batch mode, no status 4 is sent here. The failure is reported later, by
                    // the dialog's cancel action.
                    if (batchMode) {
                        showFailureDialog()
                    } else {
                        info["isLastComplete"] = if (last) "1" else "0"
                        notifyStatus(4, null, info)
                    }
                }
            }
        }

        // The task is built with its progress and result listeners attached. addRequest then
        // registers it, or cancels it if the callback has already finished.
        val task = create(request, progress, listener)
        addRequest(task)
    }

    // Rewrites the MP4 with the moov box in front; returns the new path, or null when it could not be written
    private fun moveMoovToFront(inputPath: String): String? {
        return try {
            if (!File(inputPath).exists()) {
                Logger.log(30, "chooseMedia ->moveMoovToFront input file not exists: $inputPath")
                null
            } else {
                // Every ".mp4" or ".MP4" in the path becomes "_faststart.mp4", so "/d/clip.MP4"
                // becomes "/d/clip_faststart.mp4". When the path contains neither, as with
                // "clip.mov", the suffix is appended to give "clip.mov_faststart".
                var outputPath = inputPath.replace(".mp4", "_faststart.mp4").replace(".MP4", "_faststart.mp4")
                if (outputPath == inputPath) {
                    outputPath = inputPath + "_faststart"
                }
                Logger.info("chooseMedia ->moveMoovToFront start, input=$inputPath, output=$outputPath")
                // Parses the whole movie and writes it again with the default builder, which puts
                // the moov box before the media data.
                val movie = build(inputPath)
                val container = DefaultMp4Builder().build(movie)
                val outputFile = File(outputPath)
                val channel = RandomAccessFile(outputFile, "rw").channel
                channel.use { container.writeContainer(it) }
                // An empty or missing output counts as a failure. It is deleted, and null sends
                // the caller back to the original file.
                if (outputFile.exists() && outputFile.length() > 0L) {
                    Logger.info("chooseMedia ->moveMoovToFront success, output size=${outputFile.length()}")
                    outputPath
                } else {
                    Logger.log(30, "chooseMedia ->moveMoovToFront output file invalid")
                    outputFile.delete()
                    null
                }
            }
        } catch (e: Exception) {
            Logger.log(30, "chooseMedia ->moveMoovToFront error: ${e.message}")
            e.printStackTrace()
            null
        }
    }

    private fun toFastStart(video: VideoFile2): VideoFile2 {
        val outputPath = moveMoovToFront(video.videoFilePath)
        // Only a new path leads to a new VideoFile2. The size is read from the rewritten file, and
        // every other field is copied. Otherwise the original is used unchanged.
        if (outputPath != null && outputPath != video.videoFilePath) {
            val file = File(outputPath)
            return VideoFile2(
                outputPath,
                video.coverFilePath,
                video.duration,
                video.width,
                video.height,
                if (file.exists()) file.length() else video.sizeInBytes,
                video.fromCamera,
                video.createTime
            )
        }
        return video
    }

    /**
     * Both the original and the rewritten file are passed on: the upload reads the rewritten one,
     * while reports and stored failures use the original.
     */
    fun uploadVideo(entity: UploadEntity, video: VideoFile2, fromReupload: Boolean = false) {
        scope.launch {
            val prepared = toFastStart(video)
            withContext(Dispatchers.Main) { uploadPrepared(entity, video, prepared, fromReupload) }
        }
    }

    private fun uploadPrepared(entity: UploadEntity, video: VideoFile2, prepared: VideoFile2, fromReupload: Boolean) {
        val videoFile = File(prepared.videoFilePath)

        val request = VideoUploadRequest(
            context,
            "jssdk_chooseMedia",
            videoFile,
            File(prepared.coverFilePath)
        )

        val progress = object : UploadProgressListener {
            override fun onProgress(progress: Double) {
                if (progressEnabled == false) return
                val now = System.currentTimeMillis()
                val last = lastProgressTimes[entity] ?: 0L
                if (now - last > 500) {
                    val info = entity.toMap()
                    info["progress"] = progress.toString()
                    if (fromReupload) info["fromReupload"] = "1"
                    notifyStatus(2, null, info)
                    lastProgressTimes[entity] = System.currentTimeMillis()
                }
            }
        }

        val listener = object : UploadListener<VideoUploadRequest, VideoUploadResult> {
            override fun onSuccess(request: VideoUploadRequest, result: VideoUploadResult) {
                val info = entity.toMap()
                info["duration"] = video.duration.toString()
                // The reported size is the length of the file actually uploaded, which may be the
                // rewritten copy rather than the original.
                info["size"] = videoFile.length().toString()
                info["videoUrl"] = result.videoUrl
                info["videoMD5"] = result.videoMd5
                info["videoCoverUrl"] = result.coverUrl
                info["coverMD5"] = result.coverMd5
                info["coverWidth"] = result.coverWidth.toString()
                info["coverHeight"] = result.coverHeight.toString()
                info["fromMediaStore"] = if (video.fromCamera) "0" else "1"
                reportEvent(
                    "CDNVideoUpload", "uploadedSuccess", "video", mapOf(
                        "needCompress" to (config != null && config.lowVideoSize).toString(),
                        "bitrate" to (config?.scale ?: 0).toString(),
                        "width" to result.coverWidth.toString(),
                        "height" to result.coverHeight.toString(),
                        "duration" to video.duration.toString(),
                        "size" to videoFile.length().toString(),
                        "videoUrl" to result.videoUrl
                    )
                )

                if (fromReupload) {
                    info["fromReupload"] = "1"
                    notifyStatus(3, null, info)
                } else {
                    val c = completed.incrementAndGet()
                    val last = c == total
                    if (batchMode) {
                        info["isLastComplete"] = if (last && uploadStates.isEmpty()) "1" else "0"
                        notifyStatus(3, null, info)
                        showFailureDialog()
                    } else {
                        info["isLastComplete"] = if (last) "1" else "0"
                        notifyStatus(3, null, info)
                    }
                }
            }

            override fun onError(request: VideoUploadRequest, exception: UploadException) {
                // The original VideoFile2 is stored, so a retry runs the fast-start rewrite again
                // from the source file.
                uploadStates[entity.id] = UploadState.Video(entity, video)
                val info = entity.toMap()

                if (fromReupload) {
                    info["fromReupload"] = "1"
                    notifyStatus(4, null, info)
                } else {
                    val c = completed.incrementAndGet()
                    val last = c == total

                    if (batchMode) {
                        showFailureDialog()
                    } else {
                        info["isLastComplete"] = if (last) "1" else "0"
                        notifyStatus(4, null, info)
                    }
                }
            }
        }

        // Listeners are attached before start(), so early progress and results are not missed.
        val task = CoverUploadTask(request)
        task.addProgressListener(progress)
        task.addListener(listener)
        task.start()
        addRequest(task)
    }

    private fun addRequest(task: UploadTask<*, *>) {
        synchronized(lock) {
            if (finished.get()) task.cancel()
            else requests.add(task)
        }
    }

    /**
     * Does nothing until every item in the round has settled, or when nothing failed. It is called
     * after each batch-mode result, so the dialog appears at most once per round, on the last
     * result.
     */
    private fun showFailureDialog() {
        if (completed.get() != total) return
        if (uploadStates.isEmpty()) return
        val img = uploadStates.values.count { it is UploadState.Image }
        val vid = uploadStates.values.count { it is UploadState.Video }
        val info = StringBuilder().apply {
            append("有 ")
            // Each count clause is added only when its count is above zero. Two failed images and
            // no failed videos give only the image clause.
            if (img > 0) append("$img 张图片")
            if (vid > 0) {
                if (img > 0) append("、")
                append("$vid 个视频")
            }
            append("上传失败，是否重试？")
        }.toString()

        // Restarts the round with only the failed items: the map is emptied, the counter is reset,
        // and total becomes the number of failures. Each failed item is then uploaded again.
        val retry = {
            val imgStates = uploadStates.values.filterIsInstance<UploadState.Image>()
            val vidStates = uploadStates.values.filterIsInstance<UploadState.Video>()
            uploadStates.clear()
            completed.set(0)
            total = vidStates.size + imgStates.size
            imgStates.forEach { uploadImage(it.entity, it.image, it.templateId, false) }
            vidStates.forEach { uploadVideo(it.entity, it.video, false) }
        }

        // Sends status 4 for each stored failure in map order. Only the last one carries
        // isLastComplete "1", so for 3 failures the third is the one marked.
        val finish = {
            var idx = 0
            val count = uploadStates.size
            uploadStates.values.forEach {
                when (it) {
                    is UploadState.Image -> {
                        val info = it.entity.toMap()
                        idx++
                        info["isLastComplete"] = if (idx == count) "1" else "0"
                        notifyStatus(4, null, info)
                    }
                    is UploadState.Video -> {
                        val info = it.entity.toMap()
                        idx++
                        info["isLastComplete"] = if (idx == count) "1" else "0"
                        notifyStatus(4, null, info)
                    }
                }
            }
        }

        try {
            // Throws if the dialog library is missing. The catch below takes Throwable, which also
            // covers class-loading errors, and falls back to a plain AlertDialog with the same
            // text and actions.
            Class.forName("app.dialog.base.DialogBuilder")
            val builder = DialogBuilder.create()
            builder.type = "titleContentLeftHighlightAndRightTwoBtnType"
            builder.args = DialogArgs<Any>().apply {
                title = "上传失败"
                content = info
                buttons = arrayOf("重试", "取消")
            }
            builder.config = DialogConfig().apply { themeRes = 0 }
            builder.listener = DialogResultListener(retry, finish)
            val dialog = builder.show((context as? FragmentActivity)?.supportFragmentManager)
            // A null dialog, for example when the context is not a FragmentActivity, also leads to
            // the AlertDialog fallback.
            if (dialog == null) throw IllegalStateException()
        } catch (e: Throwable) {
            AlertDialog.Builder(context)
                .setTitle("上传失败")
                .setMessage(info)
                .setPositiveButton("重试") { _, _ -> retry() }
                .setNegativeButton("取消") { _, _ -> finish() }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * Errors from the tracker are logged and swallowed, so reporting never interrupts an upload.
     */
    fun reportEvent(category: String?, action: String?, cate: String, info: Map<String, String>?) {
        try {
            SecondaryTracker.log(category, action, cate, info)
        } catch (e: Exception) {
            Log.i("MediaPickerCallback", "lego: error ${e.message}")
            e.printStackTrace()
        }
    }

    fun notifyStatus(status: Int, message: String? = null, info: Map<String, Any>? = null) {
        // Only when no message is given does each status get its default text. Unknown statuses
        // get an empty string.
        val msg = message ?: when(status) {
            1 -> "开始上传"
            2 -> "上传中"
            3 -> "上传成功"
            4 -> "上传失败"
            5 -> "用户取消"
            else -> ""
        }
        // If no callback is set at that moment, the status is dropped.
        this.callback?.onStatus(status, msg, info)
    }

    override fun onCancel() {
        notifyStatus(5)
    }

    /**
     * Receives every status, from 1 to 5, with its message and, when there is one, the item's
     * field map.
     */
    fun interface UploadResultCallback {
        fun onStatus(status: Int, message: String, info: Map<String, Any?>?)
    }
}
