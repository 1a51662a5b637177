package app.webview.container.ui

import android.webkit.ValueCallback
import app.log.Logger

/** Logs what the page returned for a JS callback the container invoked. */
object JsResultCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Logger.log("WV-WebContainerLayout -> #invokeJsMethod# result $value")
    }
}

/** Logs the page's answer to the injected creation time. */
object TimestampCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Logger.log("WV-WebContainerLayout -> #injectWebViewInitTimestamp# result $value")
    }
}
