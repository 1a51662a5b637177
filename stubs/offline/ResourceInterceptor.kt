// Stand-in for the offline-package engine's request interceptor: with no package installed every
// request goes to the network (null).
package app.offline.core.webview.intercept

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

class ResourceInterceptor {
    fun interceptRequest(webView: WebView?, request: WebResourceRequest?): WebResourceResponse? = null
    fun interceptUrl(webView: WebView?, url: String?): WebResourceResponse? = null
}
