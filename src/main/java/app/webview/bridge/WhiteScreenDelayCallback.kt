/*
 * Reads a WebView JavaScript result for a white-screen-delay entry and resumes a suspended
 * coroutine with its value, or with null when no such entry exists.
 */
package app.webview.bridge

import android.webkit.ValueCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class WhiteScreenDelayCallback<T>(
    private val continuation: CancellableContinuation<String?>
) : ValueCallback<String> {
    override fun onReceiveValue(value: String) {
        // Strips one pair of surrounding quotes and unescapes \" before splitting on commas; e.g.
        // "a=1,white-screen-delay=300" yields "300".
        val result = value.let {
            if (it.length > 1 && it[0] == '"' && it[it.length - 1] == '"') {
                it.substring(1, it.length - 1)
            } else {
                it
            }
        }.replace("\\\"", "\"").split(",").find {
            it.startsWith("white-screen-delay=")
        }?.let {
            // An entry without "=" leaves no second element, so the result is null.
            it.split("=")
        }?.getOrNull(1)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
