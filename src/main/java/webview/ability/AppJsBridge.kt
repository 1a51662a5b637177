package webview.ability

import android.webkit.JavascriptInterface

/** App端逻辑实现 */
class AppJsBridge : BoundedQueue() {
    @JavascriptInterface
    fun executeCmd(interfaceName: String?, interfaceParam: String?) {
        // Calls that give no protocol version are treated as "v1".
        executeCmd("v1", interfaceName, interfaceParam)
    }

    @JavascriptInterface
    fun executeCmd(protocolVersion: String?, interfaceName: String?, interfaceParam: String?) {
        onNativeMethodCall(protocolVersion, interfaceName, interfaceParam)
    }

    override fun getJavascriptInterfaceName(): String {
        // This is the global object name the page uses to reach this bridge. JsBridgeManager
        // passes it to addJavascriptInterface.
        return "ralsavexMApplication"
    }
}
