/*
 * Object the page calls into through the WebView JavaScript interface; both executeCmd forms end
 * in onNativeMethodCall of the base bridge.
 */
package webview.ability

import android.webkit.JavascriptInterface
import app.kraken.bridge.AbsJsBridge

/** App端逻辑实现 */
class AppJsBridge : AbsJsBridge() {
    @JavascriptInterface
    fun executeCmd(interfaceName: String?, interfaceParam: String?) {
        // The two-argument form fixes the protocol version to v1.
        executeCmd("v1", interfaceName, interfaceParam)
    }

    @JavascriptInterface
    fun executeCmd(protocolVersion: String?, interfaceName: String?, interfaceParam: String?) {
        onNativeMethodCall(protocolVersion, interfaceName, interfaceParam)
    }

    override val javascriptInterfaceName: String
        get() = "ralsavexMApplication"
}
