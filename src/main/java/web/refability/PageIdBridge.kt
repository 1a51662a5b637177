/*
 * Receives a page id from JavaScript and stores it on the host activity intent and fragment
 * arguments. It then uses the id for page-open tracking and prerendering. setWebViewPageId and
 * onVisibleChanged both lead to pushPageInfoIfVisible, which reports through PageTracker only
 * while the container is visible and the id differs from lastPushedPageId. zpmPageId keeps the
 * last non-null id, so later visibility changes can repeat tracking and prerendering.
 */
package web.refability

import androidx.lifecycle.lifecycleScope
import app.rn.bridge.BridgeRoute
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation
import webview.ability.VisibilityListener
import app.kraken.bridge.JsAbility
import app.kraken.bridge.JsBridgeRequest
import app.webview.container.ui.FragmentHost
import app.prerender.queue.PageShowScene
import app.prerender.queue.WebPrerenderManager
import app.page.tracker.PageTracker
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 设置WebViewPageId
 */
@BridgeRoute
@BridgeHandlerAnnotation
class PageIdBridge : JsAbility(), VisibilityListener {

    private var zpmPageId: String? = null
    /**
     * Reset to null when visibility flips, so the same id is reported again on each new
     * appearance.
     */
    private var lastPushedPageId: String? = null
    private var lastVisibleState: Boolean? = null

    @BridgeMethodAnnotation(param = PageIdParam::class)
    fun setWebViewPageId(req: JsBridgeRequest<PageIdParam>) {
        hostActivity?.intent?.putExtra("setWebViewPageId_pageId", req.invokeParam.pageId)
        hostFragment?.arguments?.putString("setWebViewPageId_pageId_to_fragment", req.invokeParam.pageId)
        // The request completes before tracking and prerender run.
        req.complete(0)

        val pageId = req.invokeParam.pageId

        // 推送页面打点信息
        pushPageInfoIfVisible(req.invokeParam.pageId)

        // A null id still reaches tracking above but is not stored, so any earlier zpmPageId stays
        // in place.
        if (pageId == null) return
        zpmPageId = pageId
        if (jsContainer?.isVisible == true) {
            autoAddPrerenderTemplate()
        }
    }

    // 当前可见、宿主不是 FragmentHost 且 pageId 与上次不同时，推送页面打开打点
    private fun pushPageInfoIfVisible(pageId: String?) {
        if (jsContainer?.isVisible != true) return
        // FragmentHost hosts are skipped; a null id is reported as an empty string.
        if (pageId != lastPushedPageId && jsContainerHost !is FragmentHost) {
            val activity = hostActivity ?: return
            val fragment = hostFragment
            if (fragment != null) {
                PageTracker.onPageOpen(pageId ?: "", true, fragment)
            } else {
                PageTracker.onPageOpen(pageId ?: "", true, activity)
            }
            lastPushedPageId = pageId
        }
    }

    // 容器显示时触发 onPageOpen
    override fun onVisibleChanged(visible: Boolean) {
        // Compared before updating, so the first call, with lastVisibleState null, counts as a
        // change.
        val changed = lastVisibleState != visible
        lastVisibleState = visible
        if (!visible) return
        autoAddPrerenderTemplate()
        // 可见时尝试推送页面打点（仅在网页请求了 setWebViewPageId 后才会有数据）
        if (changed) {
            lastPushedPageId = null
        }
        pushPageInfoIfVisible(zpmPageId)
    }

    private fun autoAddPrerenderTemplate() {
        val pageId = zpmPageId ?: return
        val activity = hostActivity ?: return
        // Launched on the main dispatcher in the activity's lifecycle scope, so it is cancelled
        // with that activity's lifecycle.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            WebPrerenderManager.prerenderScene(activity, PageShowScene(pageId))
        }
    }

    class PageIdParam(val pageId: String?) : InvokeParam()
}
