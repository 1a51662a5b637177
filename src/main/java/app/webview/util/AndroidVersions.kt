package app.webview.util

import android.content.Context
import android.webkit.WebView
import androidx.webkit.WebViewCompat
import app.log.Logger
import app.webview.AppConfig
import app.webview.container.ui.LegacyWebViewHost
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult

/** WebView facts of this device and the container's answers to refused URLs. */
object AndroidVersions {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /** The user agent the first container reported. */
    @JvmStatic
    var userAgent: String? = null

    /** Logs each page start of every container. */
    @JvmField
    val webViewHelper = WebViewHelper()

    class WebViewHelper {
        fun onPageStarted(webView: WebView?, url: String?) {
            Logger.log("WV-WebContainer onPageStarted $url")
        }
    }

    /** Major version of the installed WebView package, or null when unknown. */
    @JvmStatic
    fun getWebViewMajorVersion(context: Context): Int? {
        return try {
            WebViewCompat.getCurrentWebViewPackage(context)?.versionName?.substringBefore('.')?.toIntOrNull()
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * A URL the white list refused: it is not loaded and the refusal is reported. [onContinue] runs
     * only when the result lets the page pass.
     */
    @JvmStatic
    fun handleForbiddenUrl(host: LegacyWebViewHost?, webView: WebView?, url: String, result: ValidateResult, onContinue: (() -> Unit)?) {
        if (result.isValid) {
            onContinue?.invoke()
            return
        }
        AppConfig.report("WebContainer url forbidden type=${result.type} url=$url", null)
    }

    @JvmStatic
    fun handleValidateResult(host: LegacyWebViewHost?, webView: WebView?, url: String, result: ValidateResult, onContinue: (() -> Unit)?) {
        handleForbiddenUrl(host, webView, url, result, onContinue)
    }
}
