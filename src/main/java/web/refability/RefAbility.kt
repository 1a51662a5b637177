/*
 * Serves two bridge calls from web pages about referrer tracking. One reads a page from
 * PageTracker and returns its fields under ref-prefixed keys. The other writes sub-page, sort,
 * section and query values from JavaScript into PageTracker. When the container host is a
 * FragmentHost, neither call touches the tracker: the read call fails with "-1", while the write
 * call still reports "0".
 */
package web.refability

import android.util.Log
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import app.page.tracker.PageTracker
import app.webview.container.ui.FragmentHost
import webview.ability.BridgeHandler
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation2
import webview.ability.BridgeRequest

@BridgeHandlerAnnotation
class RefAbility : BridgeHandler() {

    private val TAG = "ZPMRefAbility"

    @BridgeMethodAnnotation2
    fun getWebViewRefParams(request: BridgeRequest<InvokeParam>?) {


        // FragmentHost 宿主下不支持获取来源页参数
        if (jsContainerHost is FragmentHost) {
            request?.completeLegacyWithMessage("-1","获取失败")
            return
        }

        val pageInfoMap = hashMapOf<String, String>()

        // 从 Intent 中读取 WebView 页面 id
        val pageId = hostActivity?.intent?.getStringExtra("setWebViewPageId_pageId")
        var pageInfo:PageTracker.PageInfo? = null 
        if (pageId != null) {
            if(jsContainerHost !is FragmentHost){
                hostActivity?.apply {
                    // When the container asks for it, this page is first recorded as opened before
                    // the previous page is read. The fragment is used if there is one; otherwise
                    // the activity is used.
                    if (webContainer.mIsRefAbilityNeedOpenPage){
                        hostFragment?.let {
                            PageTracker.onPageOpen(pageId, true, it)
                        } ?: let {
                            PageTracker.onPageOpen(pageId, true, this)
                        }
                    }
                }
            }
            // 有页面 id 时取上一页，否则取当前页
            pageInfo = PageTracker.getPreviousPage()
            Log.i(TAG,"getWebViewRefParams: ${PageTracker.getPreviousPage()}")
        }else {
            pageInfo = PageTracker.getCurrentPage()
            Log.i(TAG,"getWebViewRefParams: ${PageTracker.getCurrentPage()}")
        }
        // A missing page or field becomes an empty string, so the result always carries all five
        // keys.
        pageInfoMap["refpagetype"] = pageInfo?.pageId ?: ""
        pageInfoMap["refsubpageID"] = pageInfo?.subpageID ?: ""
        pageInfoMap["refsortId"] = pageInfo?.sortId ?: ""
        pageInfoMap["refsectionId"] = pageInfo?.sectionId ?: ""
        pageInfoMap["refpagequery"] = pageInfo?.pagequery ?: ""


        request?.completeLegacyWithParams("0", "获取成功", pageInfoMap)

    }

    @BridgeMethodAnnotation2(param = WebViewParams::class)
    fun setWebViewParams(request: BridgeRequest<WebViewParams>?) {
        request?.let {
            if(jsContainerHost !is FragmentHost){
                PageTracker.updatePageInfo(it.invokeParam.subpageID, it.invokeParam.sortId, it.invokeParam.sectionId, it.invokeParam.pagequery, PageTracker.PageInfo.SourceType.JS);
            }

        }
        // This completes with "0" even when the tracker update was skipped for a FragmentHost
        // host.
        request?.completeLegacy("0")

    }


    data class WebViewParams(
        /**
         * refsubpageID
         */
        val subpageID: String?,

        /**
         * refsortId
         */
        val sortId: String?,

        /**
         * refsectionId
         */
        val sectionId: String?,

        /**
         * refpagequery
         */
        val pagequery: String?
    ): InvokeParam()


}
