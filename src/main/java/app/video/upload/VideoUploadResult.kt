/*
 * Holds the combined outcome of a cover-then-video upload: the video's URL, which is also passed
 * to the base UploadResult, plus the cover image's URL, checksum and size.
 */
package app.video.upload

import app.upload.media.task.UploadResult
import com.meituan.robust.ChangeQuickRedirect

/*************************
 * 视频上传包含的结果类  *
 *************************/
class VideoUploadResult(
    videoUrl: String,
    videoMd5: String,
    coverUrl: String,
    coverMd5: String,
    coverWidth: Int,
    coverHeight: Int,
    coverPHash: String,
    originCoverMd5: String,
    originCoverPHash: String,
    originCoverWidth: Int,
    originCoverHeight: Int
) : UploadResult(videoUrl) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Filled from the video upload's result URL by CoverUploadSuccessCallback, so it matches the
     * base class's URL.
     */
    val videoUrl: String = videoUrl
    val videoMd5: String = videoMd5
    val coverUrl: String = coverUrl
    val coverMd5: String = coverMd5
    val coverWidth: Int = coverWidth
    val coverHeight: Int = coverHeight
}
