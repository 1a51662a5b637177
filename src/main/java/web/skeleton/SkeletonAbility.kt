/*
 * Gives web pages one bridge call, closeSkeleton, that hides the web container's skeleton screen
 * and then completes the request through complete2.
 */
package web.skeleton

import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import webview.ability.BridgeHandler
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation2
import webview.ability.BridgeRequest

/**
 * @Description 关闭骨架屏
 */
@BridgeHandlerAnnotation
class SkeletonAbility : BridgeHandler() {

    @BridgeMethodAnnotation2(param = InvokeParam::class)
    fun closeSkeleton(req: BridgeRequest<InvokeParam>) {
        webContainer.hideSkeleton()
        req.complete2()
    }

}
