/*
 * JavaScript bridge for the "rn" container that builds plain JsBridgeRequest objects and forwards
 * JS-to-native calls to the base class. onNativeMethodCall logs the call, drops it when the
 * container has no URL, tracks the URL and method name, then invokes the native method under
 * protocol version "v2". Each method first offers itself to a PatchProxy patch.
 */
package app.rn.bridge

import app.webview.AppConfig
import app.kraken.bridge.AbsJsBridge
import app.kraken.bridge.JsBridgeRequest
import app.kraken.bridge.JsContainer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import kotlinx.coroutines.launch

class ReactNativeBridge : AbsJsBridge() {

    /**
     * Unless patched, the request carries the five arguments unchanged.
     */
    override fun <T : InvokeParam> generateJsReq(protocolVersion: String, interfaceName: String, containerName: String, jsContainer: JsContainer, interfaceParamWrapper: T): JsBridgeRequest<T> {
        val proxy = PatchProxy.proxy(arrayOf<Any>(protocolVersion, interfaceName, containerName, jsContainer, interfaceParamWrapper), this, changeQuickRedirect, false, 10153, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, JsContainer::class.java, InvokeParam::class.java), JsBridgeRequest::class.java)
        return if (proxy.isSupported) {
            proxy.result as JsBridgeRequest<T>
        } else JsBridgeRequest(protocolVersion, interfaceName, containerName, jsContainer, interfaceParamWrapper)
    }

    /**
     * RN-native bridge 通信 - js->native
     * @param interfaceName  接口名称
     * @param interfaceParam 接口参数
     */
    fun onNativeMethodCall(interfaceName: String?, interfaceParam: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(interfaceName, interfaceParam), this, changeQuickRedirect, false, 10154, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // launch needs a CoroutineScope receiver, which the bridge itself supplies, so the body
        // runs as a coroutine in that scope rather than inline.
        launch {
            AppConfig.log(TAG, "#onNativeMethodCall# interfaceName:$interfaceName interfaceParam:$interfaceParam")
            // Without a container URL the call ends after logging, so nothing is tracked or
            // invoked.
            val url = jsContainer.url ?: return@launch
            AppConfig.track("ZHUANZHUANM", "nativeMethodCalled", mapOf("url" to url, "method" to interfaceName))
            invokeNativeMethod("v2", interfaceName, interfaceParam, url)
        }
    }

    /**
     * Both the container name and the JavaScript interface name are the fixed string "rn".
     */
    override val containerName: String
        get() = "rn"

    override val javascriptInterfaceName: String
        get() = "rn"

    private companion object {
        private const val TAG = "RNBridge"
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
