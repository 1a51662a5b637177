/*
 * Downloads an image over HTTP into a given file, asks the media scanner to index it, and reports
 * the outcome through the listener. The download blocks the calling thread, and any exception
 * deletes the file and reports an error message.
 */
package app.webview.image

import android.content.Context
import android.media.MediaScannerConnection
import app.log.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Saves images into the album: downloads them (on the caller's thread) and tells the media scanner.
 */
object ImageSaver {
    /**
     * Created on first use and then shared by every download.
     */
    private val client by lazy { OkHttpClient() }

    fun downloadImage(context: Context, url: String, destFile: File, listener: ImageSaveListener) {
        try {
            // execute() blocks until the response arrives, and use closes the response even on the
            // early return below.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    listener.onError("图片下载失败")
                    return
                }
                // Writes the whole body into destFile, replacing any earlier contents.
                destFile.outputStream().use { out -> body.byteStream().copyTo(out) }
            }
            // Runs only after the file's stream has been closed.
            notifyMediaScanner(context, destFile.absolutePath)
            listener.onSuccess(destFile.absolutePath)
        } catch (e: Throwable) {
            Logger.error("saveImageToAlbum download error", e)
            // Removes a partly written file before the error is reported.
            destFile.delete()
            listener.onError("图片保存失败")
        }
    }

    fun notifyMediaScanner(context: Context, path: String) {
        // Passes the application context, with no MIME types and no completion callback.
        MediaScannerConnection.scanFile(context.applicationContext, arrayOf(path), null, null)
    }
}
