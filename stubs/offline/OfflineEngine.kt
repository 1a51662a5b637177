// Stand-in for the offline-package engine (app.offline.core / app.offline.support), which no
// registry serves: no package is ever installed, so nothing is matched, intercepted or shown from
// a package, and every page loads from the network.
package app.offline.core

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageView
import app.log.Logger
import callback.ResultCallback

/** The engine's entry: the updater and the request interceptor. */
object OfflineEngine {
    @JvmStatic
    fun getOnlineUpdater(): BundleUpdater = BundleUpdater

    /** No package set is initialized in the stand-in. */
    @JvmStatic
    fun isInitialized(): Boolean = false

    @JvmStatic
    val interceptor: Any = app.offline.core.webview.intercept.ResourceInterceptor()

    object BundleUpdater {
        /** The URL without query and fragment, as packages are keyed. */
        fun cleanUrl(url: String): String = url.substringBefore('#').substringBefore('?')
        fun log(msg: String) = Logger.log(msg)
    }
}
