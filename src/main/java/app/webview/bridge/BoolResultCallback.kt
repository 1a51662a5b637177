/*
 * Turns a WebView JavaScript evaluation result into a Boolean for a suspended coroutine: true only
 * for the exact string "1", false otherwise, including null.
 */
package app.webview.bridge

import android.webkit.ValueCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class BoolResultCallback<T>(
    private val continuation: CancellableContinuation<Boolean>
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        val result = value == "1"
        // Resumes only while the continuation is still active, so a cancelled or already-resumed
        // caller is left alone.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
