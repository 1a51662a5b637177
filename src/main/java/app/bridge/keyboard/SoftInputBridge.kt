/*
 * Opens the soft keyboard for the container's web view: showSoftInput focuses the web view, asks
 * InputMethodManager to show input for it with no flags, and then completes the request.
 */
package app.bridge.keyboard

import android.content.Context.INPUT_METHOD_SERVICE
import android.view.inputmethod.InputMethodManager
import webview.ability.BridgeHandler
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation2
import webview.ability.BridgeParam
import webview.ability.InvokeRequest

@BridgeHandlerAnnotation
class SoftInputBridge : BridgeHandler() {

    @BridgeMethodAnnotation2(param = BridgeParam::class)
    fun showSoftInput(request: InvokeRequest<BridgeParam>) {
        // Throws if the container has no web view, before the request is completed.
        val webView = webContainer.webView!!
        webView.requestFocus()

        val imm = webView.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(webView, 0)
        request.complete()
    }
}
