/*
 * Watches a WebView's page loads and, when a finished page's own URL fails the whitelist check,
 * polls that page's iframe sources every five seconds. Each source is checked against the
 * whitelist, failures go to the constructor callback, and every result is tracked. onPageStarted
 * records the first URL seen, which each iframe check passes along. A new finished page cancels
 * the previous polling job, and ON_DESTROY cancels the shared scope.
 */
package com.ralsavex.module.webview.container.helper

import android.graphics.Bitmap
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.webview.AppConfig
import app.webview.bridge.EvaluateCallback
import app.webview.util.Analytics
import app.whitelist.WhiteListManager
import app.whitelist.WhiteListValidator
import app.webview.whitelist.HostPathValidator
import app.webview.listener.WebViewObserver
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The callback runs on the main dispatcher once per invalid iframe per poll, so a lasting bad
 * iframe is reported every five seconds.
 */
internal class IframeChecker(private val invalidIframeTag: (url: String, result: ValidateResult) -> Unit) :
    WebViewObserver(), LifecycleEventObserver {
    /**
     * A SupervisorJob keeps one failed polling child from cancelling the scope. After ON_DESTROY
     * cancels it, new launches in it never run.
     */
    private val scopeLazy = lazy {
        val job = SupervisorJob()
        return@lazy CoroutineScope(job + Dispatchers.Main)
    }
    /**
     * Whitelist hosts are read from AppConfig once, on first validation. Later config changes are
     * not seen.
     */
    private val validatorLazy = lazy {
        val whitelist = AppConfig.config?.hosts
        WhiteListValidator().apply { whiteList = whitelist; setProvider(HostPathValidator()) }
    }
    private var job: Job? = null
    /**
     * Set only by onPageStarted while still null or empty, so it keeps the first non-empty URL.
     */
    private var initialUrl: String? = null
    var whiteListExtendVO: WhiteListExtendVO? = null

    override fun onPageFinished(view: WebView?, url: String?) {
        view ?: return
        val pageUrl = url ?: return
        // Keeps at most one polling loop, tied to the latest finished page.
        job?.cancel("page load")
        job = scope().launch {
            val rootUrlValidate = validator().validate(pageUrl, pageUrl, null, whiteListExtendVO)
            // A whitelisted page URL skips iframe polling entirely.
            if (rootUrlValidate.isValid()) return@launch
            // Re-check the iframe sources every 5 seconds until the job is cancelled
            repeat(Int.MAX_VALUE) {
                delay(5000)
                view.getIframes()?.forEach { target ->
                    val result = WhiteListManager.getInstance().verifyLoadedUrl(pageUrl, target, null, initialUrl, whiteListExtendVO)
                    if (!result.isValid()) {
                        invalidIframeTag(pageUrl, result)
                    }
                    val valid = if (result.isValid()) "1" else "0"
                    Analytics.track("WebContainer", "iframeSrcCheckResult", "initialUrl", initialUrl, "currentUrl", pageUrl, "targetUrl", target, "isValid", valid)
                }
            }
        }

    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // A null or empty first URL is replaced by the next page start's URL.
        if (initialUrl.isNullOrEmpty()) {
            initialUrl = url
        }
    }

    private fun scope(): CoroutineScope {
        return scopeLazy.value
    }

    private fun validator(): WhiteListValidator {
        return validatorLazy.value
    }

    // Collects the src of every iframe on the current page
    private suspend fun WebView.getIframes(): List<String>? = suspendCancellableCoroutine { continuation ->
        evaluateJavascript(
            "(function(){\n    var iframes = document.getElementsByTagName('iframe');\n    if (iframes.length) {\n    var data = new Array();\n      [].forEach.call(iframes, function(el) {\n        if (el && el.src) {\n          data.push(el.src);\n        }\n      });\n    }\n    iframes = null;\n    return JSON.stringify(data);\n})();",
            EvaluateCallback(continuation, this)
        )
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Stops any running poll, since every job is launched in this scope.
            scope().cancel("WebView destroyed")
        }
    }
}
