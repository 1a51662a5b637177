/*
 * Receives upload progress values, which UploadTask rounds to four decimals before delivery.
 */
package app.upload.media.task

interface ProgressListener {
    fun onProgress(progress: Double)
}
