/*
 * Compresses a picked video before upload by reading its width, height, bitrate and duration with
 * MediaMetadataRetriever, transcoding it to a capture path, and passing the result to the
 * uploader's uploadVideo. When isInvalidVideo or needImageCompression returns true, when the
 * capture path is empty, or when any step throws, the original video is uploaded unchanged
 * instead. Uploading and reporting switch to the main dispatcher. The retriever is released on
 * every path.
 */
package app.media.upload

import android.media.MediaMetadataRetriever
import app.base.config.ImageInfoReporter
import app.media.edit.MediaFileList
import app.media2.MediaStoreFileUtils
import app.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.transcode.MediaTranscoder
import media.transcode.TranscodeSource
import java.io.File

class VideoCompressJob(
    private val video: MediaFileList.VideoFile2,
    private val uploader: MediaPickerCallback,
    private val entity: UploadEntity
) {
    
    suspend fun run() {
        // 获取视频元数据
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(video.filePath)
            val realWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            // Missing metadata becomes 0. A non-numeric value throws NumberFormatException, and
            // the catch below then uploads the original.
            val originWidth = realWidth?.toInt() ?: 0
            val realHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            val originHeight = realHeight?.toInt() ?: 0
            val originBitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
            val bitrate = originBitrate?.toInt() ?: 0
            val originDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val duration = originDuration?.toLong() ?: 0L
            
            val filePath = MediaStoreFileUtils.getVideoCapturePath(uploader.context)
            Logger.info("chooseMedia ->compressStart" +
                    " originWidth=$originWidth," +
                    " originHeight=$originHeight," +
                    " bitrate=$bitrate," +
                    " duration=$duration," +
                    " filePath=$filePath")
                
            // Each of these cases skips transcoding and uploads the original on the main thread.
            // The return still passes through finally, so the retriever is released.
            if (uploader.isInvalidVideo(originWidth, originHeight, bitrate, duration) ||
                uploader.needImageCompression(originWidth, originHeight, bitrate) ||
                filePath.isNullOrEmpty()
            ) {
                withContext(Dispatchers.Main) {
                    uploader.uploadVideo(entity, video)
                }
                return
            }

            var destWidth = originWidth
            var destHeight = originHeight
            
            // Scaling happens only when both sides exceed 720. The larger ratio is kept, so the
            // shorter side lands on 720: 1920x1080 gives ratios 0.375 and 0.667, which yields
            // 1280x720. A 1280x720 source is left unchanged because its height is not above 720.
            if (originWidth > 720 && originHeight > 720) {
                val wRatio = 720f / originWidth
                val hRatio = 720f / originHeight
                var ratio = 1f
                if (hRatio < ratio || wRatio < ratio) {
                    ratio = maxOf(hRatio, wRatio)
                }
                destWidth = (originWidth * ratio).toInt()
                destHeight = (originHeight * ratio).toInt()
            }

            // The configured bitrate has a floor of 1200, so 800 becomes 1200 and 2000 stays 2000.
            var destBitrate = uploader.config.bitrate
            if (destBitrate < 1200) {
                destBitrate = 1200
            }

            // When the reported flag is true, the transcoder receives the value times 1000, so
            // 1200 becomes 1200000.
            val isConvertBitrate: Boolean = ImageInfoReporter.getInstance().getBoolean("chooseMediaBitrateConfig", "1")
            // only the transcoder gets the scaled value; the logs keep the configured one
            val transcodeBitrate = if (isConvertBitrate) destBitrate * 1000 else destBitrate

            Logger.info("chooseMedia ->compressTarget" +
                    " destWidth=$destWidth," +
                    " destHeight=$destHeight," +
                    " bitrate=$destBitrate," +
                    " duration=$duration," +
                    " filePath=$filePath")

            val mediaTranscoderOptions = MediaTranscoder(uploader.context)
            mediaTranscoderOptions.source = TranscodeSource(video.filePath)
            mediaTranscoderOptions.outputPath = filePath
            mediaTranscoderOptions.width = destWidth
            mediaTranscoderOptions.height = destHeight
            mediaTranscoderOptions.startTimeMs = 0
            // The range runs from 0 to the full duration in milliseconds, narrowed to Int, so the
            // whole clip is kept.
            mediaTranscoderOptions.endTimeMs = duration.toInt()
            mediaTranscoderOptions.bitrate = transcodeBitrate
            mediaTranscoderOptions.transcode()
                
            // Success is judged from the file on disk. If the output is missing or empty, the size
            // stays 0 and the upload still uses that path.
            var videoSize = 0L
            val transVideoPath = File(filePath)
            if (transVideoPath.exists() && transVideoPath.length() > 0) {
                videoSize = transVideoPath.length()
            }

            withContext(Dispatchers.Main) {
                Logger.info("chooseMedia ->compressEnd" +
                        " filePath=$filePath," +
                        " destWidth=$destWidth," +
                        " destHeight=$destHeight," +
                        " bitrate=$destBitrate," +
                        " duration=$duration," +
                        " fileSize=$videoSize")
                    
                // The report sends the configured bitrate and the source's own width, height and
                // duration; only the size comes from the transcoded output.
                uploader.reportEvent("CDNVideoUpload", "willCompress", "video", mapOf(
                    "needCompress" to "1",
                    "bitrate" to uploader.config.bitrate.toString(),
                    "width" to video.width.toString(),
                    "height" to video.height.toString(),
                    "duration" to video.duration.toString(),
                    "size" to videoSize.toString()
                ))

                // Describes the transcoded output with the new path and dimensions, while keeping
                // the original cover and camera flag; the current time is passed as the last
                // argument.
                val fakeVideo = MediaFileList.VideoFile2(
                    filePath,
                    video.coverFilePath,
                    duration,
                    destWidth,
                    destHeight,
                    videoSize,
                    video.fromCamera,
                    System.currentTimeMillis()
                )
                uploader.uploadVideo(entity, fakeVideo)
            }
        } catch (e: Exception) {
            // Any failure in metadata parsing, path lookup or transcoding ends here, and the
            // fallback uploads the untouched original.
            Logger.error(30, "chooseMedia ->compressError$e video$video")
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                uploader.uploadVideo(entity, video)
            }
        } finally {
            // runCatching stops a failure in release from replacing the upload result or an
            // exception that is already propagating.
            runCatching { retriever.release() }
        }
    }
}
