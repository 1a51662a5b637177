/*
 * Lets a web page take over the back key: setPageBackAction keeps the page's request,
 * cancelPageBackAction drops it, and onBackMayBeIntercept reports each back press to the kept
 * request.
 */
package app.bridge.back

import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import app.kraken.bridge.JsAbility
import app.kraken.bridge.JsBridgeRequest
import app.rn.bridge.BridgeRoute
import webview.ability.BackInterceptAbility
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation

@BridgeRoute
@BridgeHandlerAnnotation
class PageBackBridge : JsAbility(), BackInterceptAbility {
    /**
     * Null means no page action is registered, so back presses are not intercepted.
     */
    var request: JsBridgeRequest<InvokeParam>? = null

    /**
     * 设置返回键回调
     */
    @BridgeMethodAnnotation(param = InvokeParam::class)
    fun setPageBackAction(request: JsBridgeRequest<InvokeParam>) {
        this.request = request
        request.complete2()
    }

    /**
     * 移除返回键回调
     */
    @BridgeMethodAnnotation(param = InvokeParam::class)
    fun cancelPageBackAction(request: JsBridgeRequest<InvokeParam>) {
        this.request = null
        request.complete2()
    }

    // The back press is intercepted while a page has a back action registered
    override fun onBackMayBeIntercept(): Boolean {
        // The request is not cleared after use, so every later back press completes it again and
        // is consumed until cancelPageBackAction runs.
        return request?.let {
            it.completeLegacyWithMessage("0", "点击返回键回调")
            return@let true
        } ?: false
    }
}
