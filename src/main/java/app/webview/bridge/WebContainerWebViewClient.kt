/*
 * Routes a WebView's navigation, resource, page lifecycle, error and renderer-loss callbacks to
 * the WebContainerLayout it serves, to one optional BaseWebViewClient listener, and to a set of
 * WebViewObserver instances. The listener gets the first say on navigation and requests, and its
 * answer wins. Only when it declines does the client load links itself through the container, or
 * fall back to the offline package interceptor. Page start and finish also drive container UI
 * state (progress bar, skeleton, init timestamp) before the listener and then the observers are
 * told. Each method asks PatchProxy whether a patch replaces it before running its own body, and
 * most listener calls are wrapped so a failure is reported through AppConfig instead of reaching
 * the WebView.
 */
package app.webview.bridge

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.annotation.RequiresApi
import app.offline.OfflinePackageManager
import app.offline.core.webview.intercept.ResourceInterceptor
import app.webview.AppConfig
import app.webview.listener.BaseWebViewClient
import app.webview.listener.WebViewObserver
import app.webview.util.AndroidVersions
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import java.util.HashSet

@NBSInstrumented
class WebContainerWebViewClient(val container: WebContainerLayout) : NBSWebViewClient() {
    /**
     * Observers told of page start, page finish and history updates. As a HashSet it holds each
     * observer once, so adding the same one twice does nothing and a single removeObserver drops
     * it.
     */
    val observers: MutableSet<WebViewObserver> = HashSet()
    /**
     * Optional delegate consulted first in most callbacks. While it is null, navigation falls to
     * the container's own loading, requests to the offline interceptor, SSL errors to the
     * superclass, and renderer loss to the default action.
     */
    var listener: BaseWebViewClient? = null

    fun addObserver(observer: WebViewObserver) {
        // When the proxy result reports isSupported, a patch has run in place of this body and the
        // method returns at once. The same guard opens every method below.
        if (PatchProxy.proxy(arrayOf<Any>(observer), this, changeQuickRedirect, false, 11699, arrayOf<Class<*>>(WebViewObserver::class.java), Void.TYPE).isSupported) {
            return
        }
        observers.add(observer)
    }

    fun removeObserver(observer: WebViewObserver) {
        if (PatchProxy.proxy(arrayOf<Any>(observer), this, changeQuickRedirect, false, 11700, arrayOf<Class<*>>(WebViewObserver::class.java), Void.TYPE).isSupported) {
            return
        }
        observers.remove(observer)
    }

    @RequiresApi(24)
    override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any?>(webView, request), this, changeQuickRedirect, false, 11702, arrayOf<Class<*>>(WebView::class.java, WebResourceRequest::class.java), Boolean::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Boolean
        }
        var intercept: Boolean
        try {
            // A listener that throws counts as not intercepting, so the default handling below
            // still runs after the failure is reported.
            intercept = listener?.shouldOverrideUrlLoading(container, request) ?: false
        } catch (t: Throwable) {
            intercept = false
            AppConfig.report("WebContainer_WV-WebContainerLayout", t)
        }
        if (intercept) {
            return true
        }
        // A main-frame http(s) GET, or any non-http(s) link (which the container hands to another
        // app), that the listener leaves alone is loaded by the container itself, with the current
        // page as Referer. Returning true stops the WebView from also loading it. A frame's own
        // http(s) navigation returns false and is left to the WebView.
        request?.takeIf {
            // A main-frame http POST fails this test too and is left to the WebView. A request
            // with no URL passes takeIf but yields a null string, so it also ends in return false.
            val web = it.url?.scheme == "http" || it.url?.scheme == "https"
            !web || (it.isForMainFrame && it.method.equals("GET", true))
        }?.url?.toString()?.let { url ->
            container.loadUrlWithHeaders(url, mutableMapOf("Referer" to container.url))
            return true
        }
        return false
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any?>(webView, url), this, changeQuickRedirect, false, 11701, arrayOf<Class<*>>(WebView::class.java, String::class.java), Boolean::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Boolean
        }
        var intercept: Boolean
        try {
            // Same listener-first rule as the request variant: a throw is reported and treated as
            // false.
            intercept = listener?.shouldOverrideUrlLoading(container, url) ?: false
        } catch (t: Throwable) {
            intercept = false
            AppConfig.report("WebContainer_WV-WebContainerLayout", t)
        }
        if (intercept) {
            return true
        }
        // Without the request there is no frame to tell apart: the container loads the URL with a
        // Referer, and only a null URL is left to the WebView.
        url?.let { urlString ->
            container.loadUrlWithHeaders(urlString, mutableMapOf("Referer" to container.url))
            return true
        }
        return false
    }

    @RequiresApi(21)
    override fun shouldInterceptRequest(webView: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any?>(webView, request), this, changeQuickRedirect, false, 11704, arrayOf<Class<*>>(WebView::class.java, WebResourceRequest::class.java), WebResourceResponse::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as WebResourceResponse?
        }
        try {
            // A non-null response from the listener is served as is, and the offline package is
            // then not consulted.
            listener?.shouldInterceptRequest(container, request)?.let {
                return it
            }
            // If the offline manager's interceptor is not a ResourceInterceptor, the cast throws,
            // the error is reported below, and null is returned. A null return makes the WebView
            // fetch the resource from the network itself.
            return (OfflinePackageManager.getInstance().interceptor as ResourceInterceptor).interceptRequest(webView, request)
        } catch (t: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", t)
        }
        return null
    }

    override fun shouldInterceptRequest(webView: WebView?, url: String?): WebResourceResponse? {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any?>(webView, url), this, changeQuickRedirect, false, 11705, arrayOf<Class<*>>(WebView::class.java, String::class.java), WebResourceResponse::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as WebResourceResponse?
        }
        try {
            listener?.shouldInterceptRequest(container, url)?.let {
                return it
            }
            // The URL-only path calls interceptUrl instead of interceptRequest, so the interceptor
            // sees no method or headers here.
            return (OfflinePackageManager.getInstance().interceptor as ResourceInterceptor).interceptUrl(webView, url)
        } catch (t: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", t)
        }
        return null
    }

    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        // The superclass is notified before the patch check, so it runs even when a patch takes
        // over the rest of this method.
        super.onPageStarted(webView, url, favicon)
        if (PatchProxy.proxy(arrayOf<Any?>(webView, url, favicon), this, changeQuickRedirect, false, 11706, arrayOf<Class<*>>(WebView::class.java, String::class.java, Bitmap::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            // Container UI and the listener share one try, so a failure in the version helper
            // skips the progress bar and the listener call for this page.
            AndroidVersions.webViewHelper.onPageStarted(webView, url)
            container.setProgressVisible(true)
            listener?.onPageStarted(container, url, favicon)
        } catch (t: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", t)
        }
        try {
            // toSet() copies the observers first, so an observer may add or remove observers
            // during its callback without disturbing this loop. A throwing observer ends the loop
            // for the rest: debug builds rethrow it to the WebView, other builds report it.
            observers.toSet().forEach {
                it.onPageStarted(webView, url, favicon)
            }
        } catch (t: Throwable) {
            if (AppConfig.isDebug) {
                throw t
            }
            AppConfig.report("WebContainer_WV-WebContainerLayout", t)
        }
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        super.onPageFinished(webView, url)
        if (PatchProxy.proxy(arrayOf<Any?>(webView, url), this, changeQuickRedirect, false, 11707, arrayOf<Class<*>>(WebView::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            // Container steps run in this order before the listener hears of the finish: timestamp
            // injection, skeleton removal, then progress bar off.
            container.injectInitTimestamp()
            container.hideSkeleton()
            container.setProgressVisible(false)
            // The back URL is cleared only when the host reports it can handle a null URL; a null
            // host leaves it untouched.
            if (container.host?.canHandleUrl(null) == true) {
                container.host?.setBackUrl(null)
            }
            // Every finished page leaves image loading on. Automatic image loading is enabled and
            // network images are unblocked, each setting written only if it is not already in that
            // state.
            webView?.settings?.apply {
                if (!loadsImagesAutomatically) {
                    loadsImagesAutomatically = true
                }
                if (blockNetworkImage) {
                    blockNetworkImage = false
                }
            }
            listener?.onPageFinished(container, url)
        } catch (t: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", t)
        }
        try {
            // Observers hear of the finish after the container and listener, under the same copy,
            // debug-rethrow and report rules as in onPageStarted.
            observers.toSet().forEach {
                it.onPageFinished(webView, url)
            }
        } catch (t: Throwable) {
            if (AppConfig.isDebug) {
                throw t
            }
            AppConfig.report("WebContainer_WV-WebContainerLayout", t)
        }
    }

    override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(webView, Integer.valueOf(errorCode), description, failingUrl), this, changeQuickRedirect, false, 11708, arrayOf<Class<*>>(WebView::class.java, Integer.TYPE, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            // The legacy error callback goes only to the listener. Observers are not told of
            // errors, and with no listener nothing happens.
            listener?.onReceivedError(container, errorCode, description, failingUrl)
        } catch (t: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", t)
        }
    }

    override fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler?, error: SslError?) {
        if (PatchProxy.proxy(arrayOf<Any?>(webView, handler, error), this, changeQuickRedirect, false, 11703, arrayOf<Class<*>>(WebView::class.java, SslErrorHandler::class.java, SslError::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            // Read into a local so that the null check and the call use the same listener.
            val sslListener = listener
            if (sslListener == null) {
                super.onReceivedSslError(webView, handler, error)
            } else {
                // Once a listener is set, it alone decides whether the handler proceeds or
                // cancels, and the superclass is not called.
                sslListener.onReceivedSslError(container, handler, error)
            }
        } catch (t: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", t)
        }
    }

    @RequiresApi(23)
    override fun onReceivedError(webView: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (PatchProxy.proxy(arrayOf<Any?>(webView, request, error), this, changeQuickRedirect, false, 11709, arrayOf<Class<*>>(WebView::class.java, WebResourceRequest::class.java, WebResourceError::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            // Per-request error variant, with the same listener-only rule as the legacy form.
            listener?.onReceivedError(container, request, error)
        } catch (t: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", t)
        }
    }

    @TargetApi(26)
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any?>(view, detail), this, changeQuickRedirect, false, 11710, arrayOf<Class<*>>(WebView::class.java, RenderProcessGoneDetail::class.java), Boolean::class.java)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Boolean
        }
        // This listener call sits outside any try, so a throw from getRenderGoneAction propagates.
        // With no listener, the default action applies.
        val action = listener?.getRenderGoneAction(view)
                ?: BaseWebViewClient.renderGoneActionDefault() // 未设置监听时的默认值
        // Branches are compared by equality in order, and an action matching none of them falls
        // through to return false. Returning false tells Android the renderer loss was not
        // handled, and the system then ends the app process.
        when (action) {
            BaseWebViewClient.renderGoneActionUnhandled() -> return false
            BaseWebViewClient.renderGoneActionDefault() -> {
                // Default and flagged handling differ only in the boolean passed to the container,
                // and both report the loss as handled.
                container.onRenderProcessGone(view, detail, false)
                return true
            }
            // 视为已处理，不做额外操作
            BaseWebViewClient.renderGoneActionIgnore() -> return true
            BaseWebViewClient.renderGoneActionHandleWithFlag() -> {
                container.onRenderProcessGone(view, detail, true)
                return true
            }
        }
        return false
    }

    override fun doUpdateVisitedHistory(webView: WebView?, url: String?, isReload: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(webView, url, java.lang.Byte.valueOf((if (isReload) 1 else 0).toByte())), this, changeQuickRedirect, false, 11711, arrayOf<Class<*>>(WebView::class.java, String::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Only observers are told of history updates; the listener is not consulted.
        try {
            observers.toSet().forEach {
                it.doUpdateVisitedHistory(webView, url, isReload)
            }
        } catch (t: Throwable) {
            if (AppConfig.isDebug) {
                throw t
            }
            AppConfig.report("WebContainer_WV-WebContainerLayout", t)
        }
    }

    companion object {
        /**
         * Holds the patch hook that every method passes to PatchProxy.proxy. It is static, shared
         * by all instances, and starts out null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
