/*
 * Gives the page owner hooks on the WebView's chrome events, each called with the container layout
 * that raised it. Methods that return a value default to null or false, which hands the event back
 * to the platform. The remaining methods default to doing nothing.
 */
package app.webview.listener

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.ralsavex.module.webview.container.widget.WebContainerLayout

/**
 * The page owner's hooks on the container's WebChromeClient. Defaults do nothing and leave the
 * platform's behaviour in place (null / false results).
 */
open class ContainerStateType {
    /**
     * Null lets the WebView use its own poster for a video that has not started yet.
     */
    open fun defaultVideoPoster(layout: WebContainerLayout): Bitmap? = null
    open fun videoLoadingProgressView(layout: WebContainerLayout): View? = null
    /**
     * False lets the console message go on to the platform's default handling.
     */
    open fun onConsoleMessage(layout: WebContainerLayout, message: ConsoleMessage?): Boolean = false
    /**
     * The default never calls callback, so no answer is given for the origin.
     */
    open fun onGeolocationPermissionsShowPrompt(layout: WebContainerLayout, origin: String?, callback: GeolocationPermissions.Callback?) {}
    open fun onHideCustomView(layout: WebContainerLayout) {}
    /**
     * The default neither grants nor denies the request.
     */
    open fun onPermissionRequest(layout: WebContainerLayout, request: PermissionRequest?) {}
    open fun onPermissionRequestCanceled(layout: WebContainerLayout, request: PermissionRequest?) {}
    open fun onProgressChanged(layout: WebContainerLayout, newProgress: Int) {}
    open fun onReceivedIcon(layout: WebContainerLayout, icon: Bitmap?) {}
    open fun onReceivedTitle(layout: WebContainerLayout, title: String?) {}
    open fun onReceivedTouchIconUrl(layout: WebContainerLayout, url: String?, precomposed: Boolean) {}
    /**
     * An override gets the full-screen view, and callback is what leaves full screen.
     */
    open fun onShowCustomView(layout: WebContainerLayout, view: View?, callback: WebChromeClient.CustomViewCallback?) {}
    /**
     * False reports that the chooser was not handled, and callback is left unused.
     */
    open fun onShowFileChooser(layout: WebContainerLayout, callback: ValueCallback<Array<Uri>>?, params: WebChromeClient.FileChooserParams?): Boolean = false
}
