/*
 * Relays WebView chrome events to an optional ContainerStateType listener, passing along the
 * WebContainerLayout. Every override wraps its work in try/catch and reports any Throwable to
 * AppConfig.report under one tag, so a failing listener never reaches WebView. The getters and
 * boolean callbacks fall back to the superclass result. Progress updates also drive the
 * container's progress bar, its skeleton and a timestamp injection at 50%, with
 * halfProgressReached keeping that state between calls. File chooser requests go to the listener
 * first and otherwise to the container's helper.
 */
package app.webview.bridge

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.log.Logger
import app.webview.AppConfig
import app.webview.listener.ContainerStateType
import app.webview.util.Analytics
import com.ralsavex.module.webview.container.widget.WebContainerLayout

class ContainerChromeClient(
    private val containerLayout: WebContainerLayout
) : WebChromeClient() {

    /**
     * When null, each callback only runs its superclass or default behaviour, and nothing is
     * forwarded.
     */
    var listener: ContainerStateType? = null
    private var halfProgressReached = false // 进度是否已达到 50%，回落到 50 以下时重置

    override fun getDefaultVideoPoster(): Bitmap? {
        return try {
            // A listener that returns null falls through to the default poster, the same as having
            // no listener.
            listener?.defaultVideoPoster(containerLayout) ?: super.getDefaultVideoPoster()
        } catch (e: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", e)
            super.getDefaultVideoPoster()
        }
    }

    override fun getVideoLoadingProgressView(): View? {
        return try {
            listener?.videoLoadingProgressView(containerLayout) ?: super.getVideoLoadingProgressView()
        } catch (e: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", e)
            super.getVideoLoadingProgressView()
        }
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return try {
            consoleMessage?.let {
                // Every message is logged before the listener sees it, even when the listener then
                // handles it.
                Logger.log(
                    "[WV-WebConsole] [" +
                            "${it.sourceId()}#${it.lineNumber()}" +
                            "] [${it.messageLevel()}] [${it.message()}]"
                )
            }
            // Only an explicit true counts as handled. A false result or a missing listener defers
            // to super.
            if (listener?.onConsoleMessage(containerLayout, consoleMessage) == true) {
                true
            } else {
                super.onConsoleMessage(consoleMessage)
            }
        } catch (e: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", e)
            // The catch also covers a failure in the log line above, so super still answers.
            super.onConsoleMessage(consoleMessage)
        }
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        AppConfig.log("WebContainer", "onGeolocationPermissionsShowPrompt origin=$origin")
        try {
            // With no listener, the callback is never invoked here and no grant or deny decision
            // is made.
            listener?.onGeolocationPermissionsShowPrompt(containerLayout, origin, callback)
        } catch (e: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", e)
        }
    }

    override fun onHideCustomView() {
        try {
            // Super runs first, so the listener acts after the default hide handling.
            super.onHideCustomView()
            listener?.onHideCustomView(containerLayout)
        } catch (e: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", e)
        }
    }

    @TargetApi(21)
    override fun onPermissionRequest(request: PermissionRequest?) {
        try {
            // As with geolocation, a null listener leaves the request unanswered in this method.
            listener?.onPermissionRequest(containerLayout, request)
        } catch (e: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", e)
        }
    }

    @TargetApi(21)
    override fun onPermissionRequestCanceled(request: PermissionRequest?) {
        try {
            listener?.onPermissionRequestCanceled(containerLayout, request)
        } catch (e: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", e)
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        try {
            containerLayout.setProgress(newProgress)

            // Any value at or above 100 counts as finished, which hides the bar and skeleton.
            if (newProgress >= 100) {
                containerLayout.setProgressVisible(false)
                containerLayout.hideSkeleton()

                // The back URL is cleared only when host is non-null and canHandleUrl(null)
                // returns true.
                if (containerLayout.host?.canHandleUrl(null) == true) {
                    containerLayout.host?.setBackUrl(null)
                }
            }

            // 进度回落到 50 以下时重置标记
            if (newProgress < 50 && halfProgressReached) {
                // This reset runs before the check below. For the sequence 10, 60, 80, 30, 70,
                // injection happens at 60 and again at 70, because 30 cleared the flag, while 80
                // does nothing.
                halfProgressReached = false
            }
            // 进度首次达到 50% 时触发一次
            if (newProgress >= 50 && !halfProgressReached) {
                halfProgressReached = true
                // Runs at most once per climb past 50, not on every progress tick above it.
                containerLayout.injectInitTimestamp()
            }

            // The listener is told only after the container's own progress UI has been updated.
            super.onProgressChanged(view, newProgress)
            listener?.onProgressChanged(containerLayout, newProgress)
        } catch (e: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", e)
        }
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        try {
            super.onReceivedIcon(view, icon)
            listener?.onReceivedIcon(containerLayout, icon)
        } catch (e: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", e)
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        try {
            super.onReceivedTitle(view, title)
            listener?.onReceivedTitle(containerLayout, title)
        } catch (e: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", e)
        }
    }

    override fun onReceivedTouchIconUrl(view: WebView?, url: String?, precomposed: Boolean) {
        try {
            super.onReceivedTouchIconUrl(view, url, precomposed)
            listener?.onReceivedTouchIconUrl(containerLayout, url, precomposed)
        } catch (e: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", e)
        }
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        try {
            super.onShowCustomView(view, callback)
            listener?.onShowCustomView(containerLayout, view, callback)
        } catch (e: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", e)
        }
    }

    @TargetApi(21)
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        return try {
            // Recorded for every chooser request before the listener is asked, including ones the
            // listener then handles.
            Analytics.track(
                "ZHUANZHUANM", "openFileChooser", "type", "d", "url", containerLayout.url
            )
            if (listener?.onShowFileChooser(
                    containerLayout,
                    filePathCallback,
                    fileChooserParams
                ) == true
            ) {
                true
            } else {
                // The helper's boolean goes straight back to WebView as the handled flag.
                containerLayout.webFileChooseHelper.handleFileChooser(
                    webView,
                    filePathCallback,
                    fileChooserParams
                )
            }
        } catch (e: Throwable) {
            AppConfig.report("WebContainer_WV-WebContainerLayout", e)
            // If anything throws, returning false tells WebView that no chooser is being shown.
            false
        }
    }

}
