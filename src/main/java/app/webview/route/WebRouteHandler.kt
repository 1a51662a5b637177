/*
 * Exposes two JavaScript bridge methods that open a route requested by the page and can close the
 * hosting activity. Each method unpacks its own parameter type and passes the matching target
 * field to one shared helper, which fills a route bus and navigates; the method then completes the
 * request.
 */
package app.webview.route

import app.kraken.bridge.JsAbility
import app.kraken.bridge.JsBridgeRequest
import app.ui.anim.AnimRes
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import app.router.RouteBusFactory
import webview.ability.BridgeFieldAnnotation
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation

@BridgeHandlerAnnotation
class WebRouteHandler : JsAbility() {

    /**
     * 跳转指定的 targetUrl
     *
     * @param req 携带目标地址的请求
     */
    @BridgeMethodAnnotation(
        param = GoToTargetUrlParam::class,
    )
    fun goToTargetURL(req: JsBridgeRequest<GoToTargetUrlParam>) {
        val data = req.invokeParam
        extracted(data, data.targetUrl, data.nextPageData, data.needClose)
        req.complete2()
    }

    /**
     * 根据 jumpUri 跳转到目标页面
     *
     * @param req 携带跳转目标地址等参数的请求
     */
    @BridgeMethodAnnotation(
        param = JumpEntranceParam::class,
    )
    fun jumpEntrance(req: JsBridgeRequest<JumpEntranceParam>) {
        val data = req.invokeParam
        extracted(data, data.jumpUri, data.nextPageData, data.needClose)
        req.complete2()
    }

    /**
     * 组装路由参数并跳转；needClose 为 "1" 时关闭当前宿主页面
     */
    private fun extracted(
        data: InvokeParam,
        jumpUri: String?,
        nextPageData: String?,
        needClose: String?,
    ) {
        val bus = RouteBusFactory.getInstance(jumpUri)
        // Callback and next-page data are set only when non-empty, so null and "" both leave the
        // param unset, while the source URL is always attached.
        if (data.callback?.isNotEmpty() == true) {
            bus.setParam("m_callback", data.callback)
        }
        if (nextPageData?.isNotEmpty() == true) {
            bus.setParam("nextPageData", nextPageData)
        }
        bus.setParam("__jump_source_url", url)
        bus.flags = 16
        // Reading hostActivity once keeps navigation and finish on the same instance; when it is
        // null, navigation still receives null and nothing is finished.
        val act = hostActivity
        bus.navigation(act)
        // Only the exact string "1" closes the page, so values such as "true" or "0" keep it open,
        // and the slide animation is applied right after finish.
        if ("1" == needClose) {
            if (act != null) {
                act.finish()
                act.overridePendingTransition(
                    AnimRes.slide_in_from_right,
                    AnimRes.slide_out_to_left
                );
            }
        }
    }

    data class JumpEntranceParam(
        @BridgeFieldAnnotation val jumpUri: String,
        /**
         * 是否关闭当前页面
         */
        val needClose: String?,
        val nextPageData: String?,

        ) : InvokeParam()

    data class GoToTargetUrlParam(
        @BridgeFieldAnnotation
        val targetUrl: String,
        /**
         * 新页面标题
         */
        val newPageTitle: String?,
        /**
         * 是否关闭当前页
         */
        val needClose: String?,
        val nextPageData: String?,
    ) : InvokeParam()
}
