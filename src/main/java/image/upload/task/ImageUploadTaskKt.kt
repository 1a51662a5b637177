/*
 * Builds an ImageUploadTask for a request, attaches the given progress and upload listeners,
 * starts it and returns the running task.
 */
package image.upload.task

import app.upload.media.task.ProgressListener
import app.upload.media.task.UploadListener

object ImageUploadTaskKt {
    @JvmStatic
    internal fun create(
        request: ImageUploadRequest, progressListener: ProgressListener,
        listener: UploadListener<ImageUploadRequest, ImageUploadDetail>
    ): ImageUploadTask {
        val uploadTask = ImageUploadTask(request)
        progressListener?.let { uploadTask.addProgressListener(it) }
        listener?.let { uploadTask.addListener(it) }
        // Both listeners are attached before start, so they are registered when the task begins
        // running.
        uploadTask.start()
        return uploadTask
    }
}
