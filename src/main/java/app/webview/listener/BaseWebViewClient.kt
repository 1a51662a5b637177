package app.webview.listener

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * The page owner's hooks on the container's WebViewClient. Every hook does nothing and
 * intercepts nothing unless overridden.
 */
open class BaseWebViewClient {
    open fun shouldOverrideUrlLoading(container: WebContainerLayout, request: WebResourceRequest?): Boolean = false
    open fun shouldOverrideUrlLoading(container: WebContainerLayout, url: String?): Boolean = false
    open fun shouldInterceptRequest(container: WebContainerLayout, request: WebResourceRequest?): WebResourceResponse? = null
    open fun shouldInterceptRequest(container: WebContainerLayout, url: String?): WebResourceResponse? = null
    open fun onPageStarted(container: WebContainerLayout, url: String?, favicon: Bitmap?) {}
    open fun onPageFinished(container: WebContainerLayout, url: String?) {}
    open fun onReceivedError(container: WebContainerLayout, errorCode: Int, description: String?, failingUrl: String?) {}
    open fun onReceivedError(container: WebContainerLayout, request: WebResourceRequest?, error: WebResourceError?) {}
    open fun onReceivedSslError(container: WebContainerLayout, handler: SslErrorHandler?, error: SslError?) {
        handler?.cancel()
    }

    /** What to do when the render process is gone; one of the renderGoneAction values. */
    open fun getRenderGoneAction(view: WebView?): Int = renderGoneActionDefault()

    companion object {
        /** Not handled: the platform kills the app. */
        @JvmStatic fun renderGoneActionUnhandled() = 0
        /** The container shows its error widget. */
        @JvmStatic fun renderGoneActionDefault() = 1
        /** Handled, nothing more done. */
        @JvmStatic fun renderGoneActionIgnore() = 2
        /** The container recreates the WebView and reloads. */
        @JvmStatic fun renderGoneActionHandleWithFlag() = 3
    }
}

/** Watches the container's page loads; every callback does nothing unless overridden. */
abstract class WebViewObserver {
    open fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}
    open fun onPageFinished(view: WebView?, url: String?) {}
    open fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {}
}
