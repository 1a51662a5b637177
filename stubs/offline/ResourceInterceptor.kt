// Stand-in for the offline-package library's request interceptor (no registry serves the library):
// while offline packages are on, a GET for a URL an unpacked package holds is answered from its
// file; any other request goes to the network (null).
package app.offline.core.webview.intercept

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.offline.OfflinePackageManager
import java.io.FileInputStream
import java.net.URLConnection

class ResourceInterceptor {
    fun interceptRequest(webView: WebView?, request: WebResourceRequest?): WebResourceResponse? =
        if (request == null || !"GET".equals(request.method, true)) null else interceptUrl(webView, request.url.toString())

    fun interceptUrl(webView: WebView?, url: String?): WebResourceResponse? {
        if (url == null || !OfflinePackageManager.isEnabled()) return null
        val file = OfflinePackageManager.getOnlineUpdater().findFile(url) ?: return null
        val mime = URLConnection.guessContentTypeFromName(file.name) ?: when (file.extension) {
            "js" -> "application/javascript"
            "css" -> "text/css"
            else -> "application/octet-stream"
        }
        return WebResourceResponse(mime, "utf-8", FileInputStream(file))
    }
}
