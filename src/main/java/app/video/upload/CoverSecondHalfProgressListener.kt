/*
 * Maps the video upload's own progress onto the later part of a CoverUploadTask's combined
 * progress, and reports it through CoverUploadTask.
 */
package app.video.upload

import app.upload.media.task.ProgressListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

// The video upload makes up the remaining 60% of the overall progress
class CoverSecondHalfProgressListener(val task: CoverUploadTask): ProgressListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onProgress(progress: Double) {
        if (PatchProxy.proxy(arrayOf<Any?>(progress), this, changeQuickRedirect, false, 8721, arrayOf<Class<*>>(Double::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        // Continues from 0.4, where the cover stage ended: a video progress of 0 gives 0.4, 0.5
        // gives 0.7 and 1.0 gives 1.0.
        val totalProgress = 0.4 + progress * 0.6
        CoverUploadTask.reportProgress(task, totalProgress)
    }
}
