package app.webview.bridge

import android.webkit.ValueCallback
import android.webkit.WebView
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Resumes with the JSON string array the page's script returned, or null. */
internal class EvaluateCallback(
    private val continuation: CancellableContinuation<List<String>?>,
    private val webView: WebView
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        val list = try {
            // The script returns JSON.stringify(...), which the WebView hands back JSON-quoted.
            val inner = Gson().fromJson(value, String::class.java)
            Gson().fromJson(inner, Array<String>::class.java)?.toList()
        } catch (e: Throwable) {
            null
        }
        if (continuation.isActive) continuation.resume(list)
    }
}
