/*
 * Runs one URL load as a suspend call. It reports offline-package interception for the URL,
 * optionally shows a skeleton image, and animates a progress bar while the whitelist checks run.
 * It then hands the URL to UrlLoader, either directly or through the forbidden-URL handler. The
 * URL sits in a shared Ref.ObjectRef, so the loader can rewrite it before passing it to onResult.
 * Nothing loads if validation returned null, the scope is no longer active, or the host fragment
 * is detached or not added.
 */
package app.webview.container.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.log.Logger
import app.offline.OfflinePackageManager
import app.offline.TransparentResIds
import app.offline.core.intercept.match.OfflineMatcher
import app.offline.core.skeleton.loader.SkeletonLoader
import app.offline.support.report.OfflineReporter
import app.webview.AppConfig
import app.webview.cookie.CookieFlusher
import app.webview.util.Analytics
import app.webview.util.AndroidVersions
import app.webview.util.QueryParser
import app.ui.toast.ToastBuilder
import app.ui.toast.ToastStyle
import app.whitelist.WhiteListManager
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.net.URL
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Holds the inputs for a single load request. Cancelling the scope passed to invoke before the
 * whitelist checks finish stops the load at the guard.
 */
class UrlLoadCoroutine(
    private val url: String?,
    private val showSkeleton: Boolean,
    private val container: WebContainerLayout,
    private val navigator: LegacyWebViewHost,
    private val method: String,
    private val webView: WebView,
    private val onResult: (String) -> Unit,
    private val allowOffline: Boolean,
    private val reportFailure: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
    // --- 离线拦截 ---
    val urlRef = Ref.ObjectRef<String>()
    // A null url becomes an empty string, and an empty value skips both the offline reporting and
    // the skeleton loader.
    urlRef.element = url.orEmpty()
    // The Uri is parsed once from the initial value. UrlLoader gets this same Uri even after
    // urlRef is rewritten, so cookie sync and the host check use the original URL.
    val uri = Uri.parse(urlRef.element)
    val offline = OfflinePackageManager.getOnlineUpdater()

    // 离线拦截-上报 | 离线拦截-成功-上报
    if (!TextUtils.isEmpty(urlRef.element)) {
        // An interception attempt is reported for every non-empty URL. The success event follows
        // only when the matcher returns a non-null, non-empty map.
        OfflineReporter.report("mOfflinePage", "offlineInterceptEvent", "url", urlRef.element, "cleanUrl", offline.cleanUrl(urlRef.element))
        val offlineMapForUrl = OfflineMatcher.match(urlRef.element)
        if (offlineMapForUrl != null && offlineMapForUrl.isNotEmpty()) {
            offline.log("offline-> 离线接口-> 离线包成功拦截" + urlRef.element)
            OfflineReporter.report("mOfflinePage", "offlineInterceptSuccess", "url", urlRef.element, "cleanUrl", offline.cleanUrl(urlRef.element))
        }
    }
    // 取时间戳，结果未使用
    System.currentTimeMillis()

    // --- 骨架屏 ---
    if (showSkeleton) {
        val finalUrl = urlRef.element
        val skeletonView = container.skeletonView
        if (skeletonView != null) {
            val skeletonCallback = ResultLogger
            // The skeleton loads only when the offline package manager is initialized and the URL
            // is non-empty. Otherwise the view is hidden and the callback receives false.
            if (OfflinePackageManager.isInitialized() && !TextUtils.isEmpty(finalUrl)) {
                skeletonView.setBackgroundColor(0)
                skeletonView.setImageResource(TransparentResIds.transparent)
                if (skeletonView.visibility != View.VISIBLE) {
                    skeletonView.visibility = View.VISIBLE
                }
                // Posting defers SkeletonLoader until the view's message queue runs it, after the
                // visibility change above.
                skeletonView.post(SkeletonLoader(skeletonView, finalUrl, skeletonCallback))
            } else {
                skeletonView.visibility = View.GONE
                skeletonCallback.onResult(false)
            }
        }

    }

    // --- 进度条 + 白名单校验 ---
    val job = scope.launch { ProgressAnimator(container).run() }
    // The progress animation runs concurrently in the same scope while both whitelist checks run.
    // It is then cancelled and the bar is hidden, whatever the results.
    val validationResult: ValidateResult? = try {
        WhiteListManager.instance.verifyLoadedUrl(container.url, urlRef.element, uri, container.initialUrlForDebug, container.getWhiteListExtendVO())
    } catch (_: CancellationException) {
        null
    }
    // Any failure in checkUrl counts as invalid. Later, that only turns off the timestamp
    // parameter.
    val currentUrlValid = try {
        WhiteListManager.instance.checkUrl(urlRef.element).isValid
    } catch (_: Exception) { false }
    job.cancel()
    container.setProgressVisible(false)

    // --- 守卫检查 ---
    if (validationResult == null || !scope.isActive || navigator.getFragment()?.isDetached == true || navigator.getFragment()?.isAdded == false) return

    // --- URL 加载 (闭包作为 continue 回调) ---
    val continueLoading: () -> Unit = UrlLoader(container, navigator, urlRef, method, onResult, allowOffline, uri, reportFailure, currentUrlValid)

    // For an invalid result, the event is tracked and the loader is passed to handleForbiddenUrl
    // wrapped in ContinueAction. Whether loading goes on then depends on that handler.
    if (!validationResult.isValid) {
        Analytics.track("web", "loadUrlForbidden", "url", urlRef.element, "originUrl", container.url, "method", method, "type", validationResult.type)
        AndroidVersions.handleForbiddenUrl(navigator, webView, urlRef.element, validationResult, ContinueAction(continueLoading))
    } else {
        continueLoading()
    }
    }

    /**
     * 逐个播放进度条动画。
     * 每100ms递增10%。
     */
    private class ProgressAnimator(private val layout: WebContainerLayout) {
        /**
         * Nine steps, each after a 100 ms delay, set progress to 10, 20, up to 90. The bar never
         * reaches 100, and cancellation can take effect at any delay.
         */
        suspend fun run() {
            for (i in 0 until 9) {
                delay(100)
                layout.setProgressVisible(true)
                layout.setProgress((i + 1) * 10)
            }
        }
    }

    /** 白名单校验后执行 URL 加载 */
    private class UrlLoader(
        private val container: WebContainerLayout,
        private val navigator: LegacyWebViewHost,
        private val urlRef: Ref.ObjectRef<String>,
        private val method: String,
        private val onResult: (String) -> Unit,
        private val allowOffline: Boolean,
        private val uri: Uri,
        private val reportFailure: Boolean,
        private val currentUrlValid: Boolean
    ) : () -> Unit {
        override fun invoke() {
            // The container's own context is used when it is a FragmentActivity. Otherwise the
            // host's activity is used to start external intents.
            val activity = if (container.context is FragmentActivity) container.context else navigator.getActivity()
            if (urlRef.element.startsWith("chrome://")) {
                Analytics.track("ZHUANZHUANM", "webViewLoadUrl", "url", urlRef.element, "andr_method", method)
                onResult(urlRef.element)
                return
            }
            // Non-http links are opened externally and loading stops here, so onResult is not
            // called for them.
            if (handlePhoneAndIntentWebUrl(urlRef.element, activity, container.url)) return

            // Cookie sync
            if (allowOffline) CookieFlusher.instance.syncCookies(
                container.context, urlRef.element, uri
            )

            var finalUrl = urlRef.element
            // The parameter is appended only when reportFailure is set and checkUrl passed. A host
            // equal to a listed domain, or ending in a dot plus that domain, is excluded. So
            // "m.x.com" matches "x.com", but "bx.com" does not.
            if (reportFailure && currentUrlValid) {
                val host = uri.host ?: ""
                val vacAffectedDomains = arrayOf("vmall.com", "huawei.com", "alipay.com")
                var shouldAppendTt = true
                for (domain in vacAffectedDomains) {
                    if (host == domain || host.endsWith(".$domain")) {
                        shouldAppendTt = false
                        break
                    }
                }
                if (shouldAppendTt) {
                    // The current time in milliseconds is used, so each load gets a distinct
                    // value.
                    finalUrl = QueryParser.appendParams(finalUrl, mapOf("tt" to System.currentTimeMillis().toString()))
                }
                urlRef.element = finalUrl
                finalUrl = urlRef.element
                urlRef.element = finalUrl
            }

            Analytics.track("ZHUANZHUANM", "webViewLoadUrl", "url", urlRef.element, "andr_method", method)
            // A malformed URL is only tracked; the load still proceeds with the same string.
            try { URL(urlRef.element).toURI() } catch (e: Exception) {
                Analytics.track("ZHUANZHUANM", "loadUrlInvalid", "url", urlRef.element, "errorMsg", e.message)
            }
            // onResult receives the URL as possibly rewritten above.
            onResult(urlRef.element)
        }

        /** 非 http/https 链接交由外部打开，已处理时返回 true */
        private fun handlePhoneAndIntentWebUrl(url: String?, context: Context?, sourceUrl: String?): Boolean {
            // This returns false for null or http/https URLs. When AppConfig.fileUrlEnabled is
            // set, any URL containing "file:" is also left to the web view.
            if (url == null || !isNonHttpUrl(url)) return false
            if (AppConfig.fileUrlEnabled && url.contains("file:")) return false
            Analytics.track("ZHUANZHUANM", "jumpLocalUrl", "url", url, "sourceUrl", sourceUrl)
            Logger.debug("asdf -> 传入的url是非http、https链接 $url")
            openExternally(url, context)
            return true
        }

        /** 空串视为 http；长度不足或协议非 http/https 的链接视为非 http */
        private fun isNonHttpUrl(url: String): Boolean {
            if (url.isEmpty()) return false
            if (url.length > 7) {
                val colon = url.indexOf(':')
                if (colon == 4 || colon == 5) {
                    val scheme = url.substring(0, colon).lowercase()
                    return !(scheme == "http" || scheme == "https")
                }
            }
            return true
        }

        private fun openExternally(url: String, context: Context?) {
            val intent: Intent
            // mailto, geo and tel links get a plain ACTION_VIEW intent. The two listed prefixes
            // add either the browsable category or the new-task flag. Any other scheme gets an
            // intent carrying only its data Uri.
            if (!url.startsWith("mailto:") && !url.startsWith("geo:") && !url.startsWith("tel:")) {
                if (url.startsWith("zhuanzhuangame")) {
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                } else if (url.startsWith("weixin://biz/ww/")) {
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                } else {
                    intent = Intent()
                    intent.data = Uri.parse(url)
                }
            } else {
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            }
            // With a null context nothing is started. Only ActivityNotFoundException shows the
            // missing-app toast; other exceptions are swallowed.
            if (context != null) {
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    if (e is ActivityNotFoundException) {
                        ToastBuilder.create("没有安装相应客户端，请安装后尝试", ToastStyle.ERROR).show()
                    }
                }
            }
        }
    }

    /** 包装继续加载回调 (用于 AndroidVersions.handleForbiddenUrl) */
    private class ContinueAction(private val action: () -> Unit) : () -> Unit {
        /**
         * Forwards to the wrapped loader, so handleForbiddenUrl can resume the same load later.
         */
        override fun invoke() {
            action()
        }
    }
}
