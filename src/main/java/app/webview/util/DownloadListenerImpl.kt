/*
 * Passes each download the page starts to whichever app handles its URL. A failure is reported
 * instead of thrown.
 */
package app.webview.util

import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener
import android.webkit.WebView
import app.webview.AppConfig

/** A download the page starts is handed to the system (browser or download app). */
class DownloadListenerImpl(private val webView: WebView) : DownloadListener {
    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        try {
            // A null url makes Uri.parse throw, which lands in the catch below.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Needed because the WebView's context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Throws when no app can open the URL.
            webView.context.startActivity(intent)
        } catch (e: Throwable) {
            AppConfig.report("WebContainer download failed $url", e)
        }
    }
}
