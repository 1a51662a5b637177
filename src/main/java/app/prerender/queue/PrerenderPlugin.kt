package app.prerender.queue

import com.ralsavex.module.webview.prerender.TemplateModel
import webview.ability.BridgeHandler
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation2
import webview.ability.BridgeParam
import webview.ability.InvokeRequest

/**
 * Bridge handler that takes a list of templates and asks WebPrerenderManager to add each one for
 * the host activity. It answers with one entry per template: the original url, a state and a
 * message.
 */
@BridgeHandlerAnnotation
class PrerenderPlugin : BridgeHandler() {
    @BridgeMethodAnnotation2(
        param = PreRenderRequest::class
    )
    /**
     * A null task list adds no templates and sends an empty result list.
     */
    fun startPreRenderTasks(req: InvokeRequest<PreRenderRequest>) {
        val result = mutableListOf<Map<String, Any?>>()
        req.param.tasks?.forEach {
            val addTemplateResult = WebPrerenderManager.addTemporaryTemplate(hostActivity, it)
            // State "0" means the template was added and "1" means it was refused; a null message
            // becomes an empty string.
            result += mapOf(
                "url" to it.templateOriginalUrl,
                "state" to if (addTemplateResult.success) "0" else "1",
                "message" to addTemplateResult.message.orEmpty()
            )
        }
        // Code 0 is sent even when every template was refused.
        req.respond(0, msg = null, resList = mapOf("result" to result))
    }

    class PreRenderRequest(
        val tasks: List<TemplateModel>? = null
    ) : BridgeParam()
}
