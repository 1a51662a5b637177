/*
 * Completes a CoverUploadTask once its video upload ends. On success it joins the video upload's
 * URL with the cover image details saved from the first stage into one VideoUploadResult. It then
 * reports timing and file data through ApmReporter and passes the result to the task. On failure
 * it hands the video error to the task unchanged.
 */
package app.video.upload

import android.os.SystemClock
import app.log.crash.apm.ApmReporter
import app.service.DeviceUtil
import app.service.ServiceLocator
import app.upload.media.task.UploadException
import app.upload.media.task.UploadListener
import app.upload.media.task.UploadRequest
import app.upload.media.task.UploadResult
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import image.upload.task.ImageUploadDetail

/*************************
 * 视频上传的回调监听    *
 *************************/
class CoverUploadSuccessCallback(
    val task: CoverUploadTask,
    val result: ImageUploadDetail
): UploadListener<UploadRequest, UploadResult> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onSuccess(request: UploadRequest, cosResult: UploadResult) {
        if (PatchProxy.proxy(arrayOf<Any?>(request, cosResult), this, changeQuickRedirect, false, 8722, arrayOf<Class<*>>(UploadRequest::class.java, UploadResult::class.java), Void.TYPE).isSupported) {
            return
        }
        // The arguments are positional and must follow the order of the VideoUploadResult
        // constructor's parameters.
        val videoUploadResult = VideoUploadResult(
            cosResult.url,
            (task.request as VideoUploadRequest).remoteVideoUrl,
            result.url,
            result.md5,
            result.width,result.height,
            result.phash,
            result.originMd5,
            result.originPHash,
            result.originWidth,
            result.originHeight)
        // If this redirect reports itself supported, both the report and the success notification
        // are skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(videoUploadResult), task, CoverUploadTask.changeQuickRedirect, false, 8711, arrayOf<Class<*>>(VideoUploadResult::class.java), Void.TYPE).isSupported) {
            return
        }
        // Report the finished upload before notifying success
        val videoRequest = task.request as VideoUploadRequest
        val startTime = task.startTime
        // The report is sent unless a redirect handles it, and the map goes out as its toString
        // text. timecost is the elapsedRealtime difference from task.startTime, e.g. 5000 then
        // 12500 gives "7500", so it is only meaningful if startTime came from the same clock.
        if (!PatchProxy.proxy(arrayOf<Any?>(videoRequest, videoUploadResult, startTime), task, changeQuickRedirect, false, 8746, arrayOf<Class<*>>(VideoUploadRequest::class.java, VideoUploadResult::class.java, Long::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            ApmReporter.report(
                "zzvideo", "uploadsuccess", "scene", mapOf(
                "scene" to videoRequest.scene,
                "localpath" to videoRequest.videoFile.absolutePath,
                "localsize" to "${videoRequest.videoFile.length()}",
                "remotepath" to videoUploadResult.videoUrl,
                "network" to (ServiceLocator.deviceService as DeviceUtil).getNetworkType(),
                "timecost" to "${SystemClock.elapsedRealtime() - startTime}",
                "newupload" to "1").toString())
        }
        task.notifySuccess(videoUploadResult)
    }

    override fun onError(request: UploadRequest, exception: UploadException) {
        if (PatchProxy.proxy(arrayOf<Any?>(request, exception), this, changeQuickRedirect, false, 8723, arrayOf<Class<*>>(UploadRequest::class.java, UploadException::class.java), Void.TYPE).isSupported) {
            return
        }
        // Unlike a cover failure, the video error is passed on as is, without a new code.
        task.notifyError(exception)
    }
}
