/*
 * Lets page JavaScript close its container: finishHost runs first, then the transition is cleared
 * when animated is "0", then the request completes.
 */
package web.refability

import app.kraken.Monitored
import app.rn.bridge.BridgeRoute
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation
import app.kraken.bridge.JsAbility
import app.kraken.bridge.JsBridgeRequest
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * 关闭 webview页面
 */
@BridgeRoute
@BridgeHandlerAnnotation
@Monitored
class CloseBridge : JsAbility() {

    @BridgeMethodAnnotation(param = CloseParam::class)
    fun close(req: JsBridgeRequest<CloseParam>) {
        val animated = req.invokeParam.animated
        jsContainerHost?.finishHost()
        // Null or any other value keeps the default transition; the override is applied right
        // after finishing the host.
        if (animated == "0") {
            hostActivity?.overridePendingTransition(0, 0)
        }
        req.complete2()
    }

    data class CloseParam(val animated: String?) : InvokeParam()
}
