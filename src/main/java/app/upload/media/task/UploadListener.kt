/*
 * Receives an upload's final outcome: the result on success, or the exception on failure.
 */
package app.upload.media.task

interface UploadListener<T : UploadRequest, R : UploadResult> {
    fun onSuccess(request: T, result: R)
    fun onError(request: T, exception: UploadException)
}
