package app.webview.image

/** Outcome of saving an image to the album. */
interface ImageSaveListener {
    fun onSuccess(filePath: String)
    fun onError(message: String)
}
