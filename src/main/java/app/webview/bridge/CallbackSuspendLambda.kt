/*
 * Holds a handler and a WebView file callback so suspended code can later start video capture
 * through the handler.
 */
package app.webview.bridge

import android.net.Uri
import android.webkit.ValueCallback

class CallbackSuspendLambda(
    private val handler: VideoChooserHandler,
    private val callback: ValueCallback<Array<Uri>>
) {
    suspend fun invokeSuspend() {
        VideoChooserHandler.launchVideoCapture(handler, callback)
    }
}
