/*
 * Handles the end of the cover image upload, the first stage of a CoverUploadTask. On success it
 * builds a VideoUploadTask for the video file and stores it on the task under the task's lock. It
 * then attaches the second-half progress listener and a CoverUploadSuccessCallback carrying the
 * cover result, and starts the video upload. On failure it ends the whole task with a wrapped
 * error, and no video stage is created.
 */
package app.video.upload

import app.upload.media.task.UploadException
import app.upload.media.task.UploadListener
import app.upload.media.task.UploadRequest
import app.upload.media.task.UploadResult
import app.video.upload.cos.VideoUploadTask
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import image.upload.task.ImageUploadDetail
import image.upload.task.ImageUploadRequest

/*************************
 *  封面图片上传监听       *
 *************************/
class CoverUploadCallback(val task: CoverUploadTask) : UploadListener<UploadRequest, UploadResult> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onSuccess(request: UploadRequest, detail: UploadResult) {

        if (PatchProxy.proxy(arrayOf<Any?>(request, detail), this, changeQuickRedirect, false, 8719, arrayOf<Class<*>>(UploadRequest::class.java, UploadResult::class.java), Void.TYPE).isSupported) {
            return
        }
        // These casts throw if the listener is attached to anything other than an image upload.
        val imageRequest = request as ImageUploadRequest
        val imageUploadDetail = detail as ImageUploadDetail
        onSuccess(imageRequest, imageUploadDetail)
    }

    override fun onError(request: UploadRequest, exception: UploadException) {
        if (PatchProxy.proxy(arrayOf<Any?>(request, exception), this, changeQuickRedirect, false, 8720, arrayOf<Class<*>>(UploadRequest::class.java, UploadException::class.java), Void.TYPE).isSupported) {
            return
        }
        val imageRequest = request as ImageUploadRequest
        onError(imageRequest, exception)
    }

    private fun onSuccess(request: ImageUploadRequest, detail: ImageUploadDetail) {
        if (PatchProxy.proxy(arrayOf<Any?>(request, detail), this, changeQuickRedirect, false, 8717, arrayOf<Class<*>>(ImageUploadRequest::class.java, ImageUploadDetail::class.java), Void.TYPE).isSupported) {
            return
        }
        // Patch points of the cover task's own handling of the uploaded cover
        if (PatchProxy.proxy(arrayOf<Any?>(task, detail), null, CoverUploadTask.changeQuickRedirect, true, 8715, arrayOf<Class<*>>(CoverUploadTask::class.java, ImageUploadDetail::class.java), Void.TYPE).isSupported) {
            return
        }
        if (PatchProxy.proxy(arrayOf<Any?>(detail), task, CoverUploadTask.changeQuickRedirect, false, 8709, arrayOf<Class<*>>(ImageUploadDetail::class.java), Void.TYPE).isSupported) {
            return
        }
        // Cover is uploaded, now upload the video itself
        val cosTask = synchronized(task.lock) {
            if (task.isCancelled()) return
            // The video stage gets a plain UploadRequest built from the video request's context,
            // scene and video file, so the cover file is not part of it.
            VideoUploadTask(
                UploadRequest(
                    (task.request as VideoUploadRequest).context,
                    task.request.scene,
                    (task.request as VideoUploadRequest).videoFile
                )
            ).apply {
                task.cosTask = this
            }
        }
        // Both listeners are attached before start, so no progress or result event can arrive
        // before they are in place.
        cosTask.addProgressListener(CoverSecondHalfProgressListener(task))
        task.cosTask?.addListener(CoverUploadSuccessCallback(task, detail))
        task.cosTask?.start()
    }

    private fun onError(request: ImageUploadRequest, exception: UploadException) {
        if (PatchProxy.proxy(arrayOf<Any?>(request, exception), this, changeQuickRedirect, false, 8718, arrayOf<Class<*>>(ImageUploadRequest::class.java, UploadException::class.java), Void.TYPE).isSupported) {
            return
        }
        // The cover failure's code and message survive only inside the text of the new exception,
        // which carries the fixed code -10201 and a null third argument.
        task.notifyError(
            UploadException(
                "-10201",
                "视频封面图片上传失败:${exception.code},${exception.message}", null
            )
        )
    }
}
