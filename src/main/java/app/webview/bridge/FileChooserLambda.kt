/*
 * Keeps the handler, callback and chooser parameters together, then passes all three to the
 * handler's video chooser launch when the suspend call runs.
 */
package app.webview.bridge

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

class FileChooserLambda(
    private val handler: VideoChooserHandler,
    private val callback: ValueCallback<Array<Uri>>,
    private val params: WebChromeClient.FileChooserParams
) {
    suspend fun invokeSuspend() {
        VideoChooserHandler.launchVideoChooser(handler, callback, params)
    }
}
