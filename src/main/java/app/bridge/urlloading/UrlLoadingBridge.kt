/*
 * Handles closeUrlCtrLoadingWithStyle. Only style "1" is accepted; the host is then asked whether
 * it can handle that style and, if it can, is given the style as its back URL. Any other style is
 * rejected with code "-1".
 */
package app.bridge.urlloading

import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import webview.ability.BridgeFieldAnnotation
import webview.ability.BridgeHandler
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation2
import webview.ability.BridgeRequest

@BridgeHandlerAnnotation
class UrlLoadingBridge : BridgeHandler() {

    @BridgeMethodAnnotation2(param = UrlStyleParam::class)
    fun closeUrlCtrLoadingWithStyle(request: BridgeRequest<UrlStyleParam>) {
        request.apply {
            val style = invokeParam.style
            if ("1" == style) {
                val currentHost = host
                // A null host counts as not handling the style, yet the request is still
                // completed.
                val handleFlag = currentHost?.canHandleUrl(style) == true
                if (handleFlag) {
                    currentHost?.setBackUrl(style)
                }
                complete()
            } else {
                completeLegacyWithMessage("-1", "不支持的style")
            }
        }
    }

    class UrlStyleParam(
            @field:BridgeFieldAnnotation
            val style: String
    ) : InvokeParam()
}
