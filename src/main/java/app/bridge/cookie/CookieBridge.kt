/*
 * Exposes one bridge call, getCookie, which answers with code "0" and puts the token value of the
 * ppu delegate in PrerenderConfigHolder's delegate set under the key "cookie".
 */
package app.bridge.cookie

import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import app.ipv6.PrerenderConfigHolder
import app.kraken.bridge.JsAbility
import app.kraken.bridge.JsBridgeRequest
import app.rn.bridge.BridgeRoute
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation

@BridgeRoute
@BridgeHandlerAnnotation
class CookieBridge: JsAbility() {

    @BridgeMethodAnnotation(param = InvokeParam::class)
    fun getCookie(request: JsBridgeRequest<InvokeParam>) {
        request.completeLegacyWithVarargs(
            "0",
            "获取成功",
            "cookie",
            PrerenderConfigHolder.getDelegateSet().ppuDelegate.getTokenValue()
        )
    }
}
