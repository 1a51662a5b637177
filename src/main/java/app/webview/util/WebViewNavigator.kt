package app.webview.util

import android.webkit.WebView
import app.kraken.bridge.AbilityHost

/** Steps the page's history back. */
object WebViewNavigator {
    @JvmStatic
    fun goBack(host: AbilityHost, webView: WebView) {
        webView.goBack()
    }
}
