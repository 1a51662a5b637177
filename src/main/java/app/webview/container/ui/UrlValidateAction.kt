/*
 * Callback run with a URL and its ValidateResult. It passes both, together with the layout's
 * WebView and host, to AndroidVersions.handleValidateResult, and it does nothing when the layout
 * has no host.
 */
package app.webview.container.ui

import android.webkit.WebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import app.webview.util.AndroidVersions

class UrlValidateAction(
        @JvmField val layout: WebContainerLayout
) : Function2<String, ValidateResult, Unit> {
    override fun invoke(url: String, validateResult: ValidateResult) {
        // A redirect in this class's changeQuickRedirect can take over the whole call.
        if (PatchProxy.proxy(arrayOf<Any?>(url, validateResult), this, changeQuickRedirect, false, 11960,
                        arrayOf<Class<*>?>(String::class.java, ValidateResult::class.java), Void.TYPE).isSupported) {
            return
        }
        // Inside apply, this refers to the host, not to the action, so the host is what gets
        // passed below.
        layout.host?.apply {
            val webView = layout.webView
            // A redirect in AndroidVersions.changeQuickRedirect may replace the
            // handleValidateResult call; it is told the host's type is LegacyWebViewHost.
            if (!PatchProxy.proxy(arrayOf<Any?>(AndroidVersions, this, webView, url, validateResult, null, 16, null), null,
                            AndroidVersions.changeQuickRedirect, true, 11778,
                            arrayOf<Class<*>?>(AndroidVersions::class.java, LegacyWebViewHost::class.java, WebView::class.java,
                                    String::class.java, ValidateResult::class.java, Function0::class.java,
                                    Int::class.javaPrimitiveType, Any::class.java), Void.TYPE).isSupported) {
                // webView may be null at this point; the fifth argument, declared to the redirect
                // as a Function0, is passed as null.
                AndroidVersions.handleValidateResult(this, webView, url, validateResult, null)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
