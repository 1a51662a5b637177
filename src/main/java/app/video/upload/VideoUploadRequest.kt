/*
 * Carries the video file to upload, an optional cover image, and the remote video URL that
 * CoverUploadSuccessCallback copies into the final result; the video file is also handed to the
 * base UploadRequest.
 */
package app.video.upload

import android.content.Context
import app.upload.media.task.UploadRequest
import com.meituan.robust.ChangeQuickRedirect
import java.io.File

/*************************
 *                      *
 *       视频上传        *
 *************************/
class VideoUploadRequest(context: Context, uploadScene: String,videoFile: File,coverFile: File?): UploadRequest(context,uploadScene,videoFile) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    val videoFile = videoFile
    var coverFile: File? = coverFile
    var remoteVideoUrl: String = ""
}
