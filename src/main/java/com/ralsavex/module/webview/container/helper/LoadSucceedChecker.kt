/*
 * Detects a blank page after a web page finishes loading and reloads it once, for pages that ask
 * for this check. When a page finishes, checkWhiteScreen starts one coroutine per checker. It
 * reads a delay in seconds from a meta tag, waits that long, then looks for a marker element and
 * reloads the URL through the container's host if the element is absent. The job field blocks a
 * second check while one is running and is cleared when the check ends. Each entry point first
 * asks the patch proxy and returns early when the proxy reports it supported the call; the
 * lifecycle observer cancels the whole scope on destroy.
 */
package com.ralsavex.module.webview.container.helper

import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.webview.AppConfig
import app.webview.util.Analytics
import app.webview.bridge.BoolResultCallback
import app.webview.bridge.WhiteScreenDelayCallback
import app.webview.container.ui.FragmentHost
import app.webview.listener.WebViewObserver
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LoadSucceedChecker(
    internal val container: WebContainerLayout
) : WebViewObserver(), LifecycleEventObserver {

    /**
     * Read once when the checker is built, so later config changes do not affect it; a missing
     * config means the check is off.
     */
    internal val enabled = AppConfig.config?.loadSucceedCheckEnabled ?: false;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Created on first use; a SupervisorJob on the main dispatcher keeps the WebView calls on the
     * main thread and keeps one failed check from cancelling the scope.
     */
    private val scope: CoroutineScope by lazy {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            LoadSucceedChecker.changeQuickRedirect,
            false,
            11606,
            arrayOfNulls<Class<*>>(0),
            Any::class.java
        )
        if (proxy.isSupported) {
            return@lazy proxy.result as CoroutineScope
        }

        val proxy2 = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            LoadSucceedChecker.changeQuickRedirect,
            false,
            11605,
            arrayOfNulls<Class<*>>(0),
            CoroutineScope::class.java
        )
        if (proxy2.isSupported) {
            return@lazy proxy2.result as CoroutineScope
        } else {
            val parentJob = SupervisorJob()
            val main = Dispatchers.Main
            CoroutineScope(parentJob + main)
        }
    }

    /**
     * Non-null only while a check is running; checkWhiteScreen uses it so that at most one check
     * runs at a time.
     */
    private var job: Job? = null

    override fun onPageFinished(webView: WebView?, url: String?) {
        val proxy = PatchProxy.proxy(
            arrayOf(webView, url),
            this,
            changeQuickRedirect,
            false,
            11591,
            arrayOf(WebView::class.java, String::class.java),
            Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }

        // The null guards let checkWhiteScreen take non-null arguments.
        if (!enabled) {
            return;
        }

        if (webView == null) {
            return
        }

        if (url == null) {
            return
        }

        checkWhiteScreen(url, webView)
    }

    internal fun checkWhiteScreen(url: String, webview: WebView) {
        val proxy = PatchProxy.proxy(
            arrayOf(url, webview),
            this,
            changeQuickRedirect,
            false,
            11594,
            arrayOf(String::class.java, WebView::class.java),
            Void.TYPE
        )
        if (!proxy.isSupported) {
            if (!enabled) {
                return;
            }

            // A page that finishes again while its check is still running is ignored rather than
            // queued.
            if (job != null) {
                return
            }

            val host = container.host ?: return
            if (host is FragmentHost) {
                return
            }

            // Only the URL the container currently holds is checked, so a stale finish for another
            // URL starts nothing.
            if (url != container.url) {
                return
            }

            // Each early return below ends the check without a reload; the completion handler then
            // clears job.
            val launch: Job = scope.launch {
                if (!isActive) {
                    return@launch
                }
                // Delay in seconds requested by the page through a meta tag
                val seconds = suspendCancellableCoroutine<String?> { cont ->
                    try {
                        webview.evaluateJavascript(
                            """
(function(){
    var meta = document.querySelector('meta[name="zz-require-native-check"]');
    var metaContent = meta ? meta.getAttribute('content') : '';
    return metaContent;
})();
""".trimIndent(),
                            WhiteScreenDelayCallback<Any>(cont)
                        )
                    } catch (e: Throwable) {
                        e.printStackTrace();
                        // Resume only if the callback has not already resumed or the coroutine
                        // been cancelled, since a continuation may be resumed only once.
                        if (cont.isActive) {
                            cont.resume(null);
                        }
                    }
                    Unit;
                }
                // Any non-null result is tracked before it is parsed, so an unusable value such as
                // an empty string is still reported.
                if (seconds == null) {
                    return@launch
                }
                Analytics.track("WebContainer",
                    "whiteScreenCheck",
                    "requireNativeCheck",
                    "1",
                    "url",
                    url,
                    "originUrl",
                    webview.originalUrl ?: "",
                    "delay",
                    seconds
                )

                // For example, "3" gives a wait of 3000 ms; "", "abc", "0" or "-1" end the check
                // here.
                val delayMills = seconds.toLongOrNull() ?: return@launch
                if (delayMills <= 0) {
                    return@launch
                }
                delay(delayMills * 1000);
                // The scope may have been cancelled on destroy during the wait, so the WebView is
                // not touched again.
                if (!isActive) {
                    return@launch
                }
                // The page marks a successful render with this element
                val isNotError = suspendCancellableCoroutine<Boolean?> { cont ->
                    try {
                        webview.evaluateJavascript(
                            """
(function(){
    var div = document.getElementById('zz-white-screen-check-tag');
    return div ? 1 : 0;
})();
""".trimIndent(),
                            @Suppress("UNCHECKED_CAST") BoolResultCallback<Any>(cont as kotlinx.coroutines.CancellableContinuation<Boolean>)
                        );
                    } catch (e: Throwable) {
                        e.printStackTrace();
                        if (cont.isActive) {
                            cont.resume(null);
                        }
                    }
                    Unit;
                } ?: return@launch;

                // A missing marker element counts as a blank screen and triggers one reload of the
                // checked URL, which is then tracked with whiteScreen set to 1.
                if (!isNotError) {
                    container.host?.loadUrl(url)
                }

                Analytics.track("WebContainer",
                    "whiteScreenCheck",
                    "requireNativeCheck",
                    "1",
                    "url",
                    url,
                    "originUrl",
                    webview.originalUrl ?: "",
                    "whiteScreen",
                    if (isNotError) "0" else "1"
                )
            }

            // Clearing job when the check completes, normally or by cancellation, allows the next
            // page finish to start a new check.
            launch.invokeOnCompletion { cause ->
                val proxy = PatchProxy.proxy(
                    arrayOf(cause),
                    this,
                    changeQuickRedirect,
                    false,
                    11603,
                    arrayOf(Throwable::class.java),
                    Void.TYPE
                )
                if (!proxy.isSupported) {
                    job = null;
                }
            }
            job = launch

        }
    }

    /**
     * Cancelling the scope on destroy stops any pending delay or script wait, and later launches
     * into the cancelled scope do not run their body.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(source, event),
            this,
            LoadSucceedChecker.changeQuickRedirect,
            false,
            11593,
            arrayOf(LifecycleOwner::class.java, Lifecycle.Event::class.java),
            Void.TYPE
        )
        if (!proxy.isSupported) {
            if (!enabled) {
                return;
            }

            if (event == Lifecycle.Event.ON_DESTROY) {
                scope.cancel(
                    CancellationException("WebView destroyed", null)
                )
            }
        }
    }
}
