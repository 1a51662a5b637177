/*
 * Scales the cover image's upload progress into the opening part of the combined cover-and-video
 * progress, and reports it through CoverUploadTask.
 */
package app.video.upload

import app.upload.media.task.ProgressListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

// The cover upload makes up the first 40% of the overall progress
class CoverFirstHalfProgressListener(val task: CoverUploadTask): ProgressListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onProgress(progress: Double) {
        if (PatchProxy.proxy(arrayOf<Any?>(progress), this, changeQuickRedirect, false, 8716, arrayOf<Class<*>>(Double::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        // A cover progress of 0.5 gives 0.2 overall, and 1.0 gives 0.4, which is where the
        // second-half listener starts.
        val totalProgress = 0.4 * progress
        CoverUploadTask.reportProgress(task, totalProgress)
    }
}
