package app.upload.media.task

internal interface ProgressListener {
    /**
     * Called on the main thread with progress rounded to four decimals.
     */
    fun onProgress(progress: Double)
}
