/*
 * Bridge handler that reports the container's creation timestamp to JavaScript and switches
 * setRefreshEnabled on the host. The value comes either from swipeClose, read when arguments are
 * bound, or from slipStatus, sent by the page. Both paths map "0" to disabled and "1" to enabled.
 */
package web.refability

import android.net.Uri
import android.os.Bundle
import app.webview.util.UriParamUtils
import webview.ability.BridgeHandler
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation2
import webview.ability.BridgeRequest
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * js调用 native能力
 */
@BridgeHandlerAnnotation
class GestureBridge : BridgeHandler() {

    @BridgeMethodAnnotation2
    fun getWebViewCreateTime(req: BridgeRequest<*>) {
        // Code "0" with the timestamp as a string under the key time.
        req.callbackWithData("0", "调用成功", mapOf("time" to webContainer.initializeStartTime.toString()))
    }

    override fun onBindArguments(uri: Uri, arguments: Bundle?) {
        // The URI query value takes precedence; the Bundle is read only when the URI has no
        // swipeClose.
        var swipeClose = UriParamUtils.getParam(uri, "swipeClose")
        if (swipeClose == null) {
            swipeClose = arguments?.getString("swipeClose")
        }
        // When neither source has a value, the method returns and the refresh state is left as it
        // was. Values other than "0" or "1" are silently ignored.
        when (swipeClose ?: return) {
            "0" -> {
                webContainer.host?.setRefreshEnabled(false)
            }
            "1" -> {
                webContainer.host?.setRefreshEnabled(true)
            }
        }
    }

    /**
     * js设置页面手势返回是否可用
     */
    @BridgeMethodAnnotation2(param = SlipStatusParam::class)
    fun setPageGestureBackAction(req: BridgeRequest<SlipStatusParam>) {
        var errorMsg: String? = null
        var code = "0"
        // Unlike onBindArguments, a null or empty slipStatus disables refresh. Unknown values
        // return code "-1" with a message and change nothing.
        when (val slipStatus = req.invokeParam.slipStatus) {
            "0", null, "" -> {
                webContainer.host?.setRefreshEnabled(false)
            }
            "1" -> {
                webContainer.host?.setRefreshEnabled(true)
            }
            else -> {
                code = "-1"
                errorMsg = "slipStatus参数错误！"
            }
        }
        req.callback(code, errorMsg)
    }

    data class SlipStatusParam(val slipStatus: String?) : InvokeParam()

}
