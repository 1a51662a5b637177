/*
 * Error-widget callback that, on reload, has the container layout recreate the given WebView and
 * then hides the widget; close does nothing.
 */
package app.webview.container.ui

import android.webkit.WebView
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.container.widget.WebViewErrorWidget

class WebErrorRetryListener(
    private val layout: WebContainerLayout,
    private val webView: WebView,
    private val errorWidget: WebViewErrorWidget
) : WebViewErrorWidget.ErrorCallback {

    override fun onClose() {
    }

    override fun onReload() {
        layout.recreateWebView(webView)
        errorWidget.hide()
    }
}
