/*
 * Reports page lifecycle and visibility changes to a JS callback and passes a result string from a
 * closing page back to the page that opened it. JS first calls setPageCallback, which stores the
 * bridge request; each later lifecycle or visibility event completes that same request again with
 * a pageState code. setPageResult only caches a string; when the host activity is finishing,
 * onStop broadcasts it locally. Other live instances that registered their receiver in onResume
 * forward it to their JS as onPageResult. Without a stored callback every event is silently
 * dropped.
 */
package com.ralsavex.module.webview.common.ability.app.callback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.kraken.Monitored
import app.webview.AppConfig
import webview.ability.BridgeFieldAnnotation
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation
import webview.ability.LifecycleAbility
import webview.ability.VisibilityListener
import app.kraken.bridge.JsAbility
import app.kraken.bridge.JsBridgeRequest
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * 监听页面状态
 */
@BridgeHandlerAnnotation
@Monitored
class PageCallbackAbility : JsAbility(), LifecycleAbility, VisibilityListener {
    companion object {
        const val SET_PAGE_RESULT_ACTION =
            "com.ralsavex.module.webview.common.ability.pagecallback.pagestate"
        const val SET_PAGE_RESULT_KEY_RESULT = "result"
    }

    /**
     * 保存自己的[JsBridgeRequest]对象，用来异步回调给Js
     */
    private var mPageCallbackReq: JsBridgeRequest<InvokeParam>? = null

    /**
     * Cached by setPageResult and read only when the finishing page broadcasts it in onStop.
     */
    private var mPageResult: String? = null

    private var isShown = false

    private val pageStateBroadcastReceiver = PageStateBroadcastReceiver()

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(AppConfig.application())
            .unregisterReceiver(pageStateBroadcastReceiver)
    }

    /**
     * webview容器对象不销毁，但是切换到后台页面压栈了
     */
    override fun onPause() {
        mPageCallbackReq?.completeLegacyWithVarargs("0", "onPageHide",
            "pageState", "2")
    }

    /**
     * 容器从不可见到可见时触发onResume回调
     */
    override fun onResume() {
        // Unregistering first keeps a second onResume from adding the same receiver again, which
        // would deliver each result twice.
        LocalBroadcastManager.getInstance(AppConfig.application())
            .unregisterReceiver(pageStateBroadcastReceiver)
        LocalBroadcastManager.getInstance(AppConfig.application()).registerReceiver(
            pageStateBroadcastReceiver,
            IntentFilter(SET_PAGE_RESULT_ACTION)
        )
        mPageCallbackReq?.completeLegacyWithVarargs("0", "onPageShow",
            "pageState", "1")
    }

    /**
     * webview容器销毁
     */
    override fun onStop() {
        val activity = hostActivity
        // Only a finishing activity counts as page destruction; a plain stop sends nothing.
        if (activity?.isFinishing == true) {
            mPageCallbackReq?.completeLegacyWithVarargs("0", "onPageFinish",
                "pageState", "3")
            // The receiver is removed before sending, so the finishing page does not receive its
            // own result broadcast.
            LocalBroadcastManager.getInstance(AppConfig.application())
                .unregisterReceiver(pageStateBroadcastReceiver)
            val result = Intent(SET_PAGE_RESULT_ACTION)
            // mPageResult may still be null here; the receiving page then reports onPageResult
            // without a result field.
            result.putExtra(SET_PAGE_RESULT_KEY_RESULT, mPageResult)
            LocalBroadcastManager.getInstance(AppConfig.application()).sendBroadcast(result)
        }
    }

    override fun onVisibleChanged(isVisible: Boolean) {
        if (isVisible) {
            // The V2 events pass an Int code to complete, while the legacy events pass the string
            // "0" to completeLegacyWithVarargs.
            mPageCallbackReq?.complete(0, "onPageShowV2",
                "pageState", "5")
        } else {
            mPageCallbackReq?.complete(0, "onPageHideV2",
                "pageState", "6")
        }
    }

    /**
     * 保存页面状态监听的callback，用来异步回调给Js
     */
    @BridgeMethodAnnotation(param = InvokeParam::class)
    fun setPageCallback(req: JsBridgeRequest<InvokeParam>) {
        val invokeParams = req.invokeParam
        // A request without a callback is neither stored nor completed.
        if (invokeParams.callback == null) {
            return
        }
        // Only the latest request is kept; a later setPageCallback replaces the earlier one, which
        // then gets no more events.
        mPageCallbackReq = req
        // Acknowledges the registration now, while the stored request keeps receiving lifecycle
        // events afterwards.
        req.complete2()
    }

    /**
     * 缓存页面需要回传给入口页面的信息
     */
    @BridgeMethodAnnotation(param = PageResultParam::class)
    fun setPageResult(req: JsBridgeRequest<PageResultParam>) {
        val invokeParams = req.invokeParam
        mPageResult = invokeParams.result
        req.complete2()
    }

    inner class PageStateBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val result = intent?.getStringExtra(SET_PAGE_RESULT_KEY_RESULT)
            // A missing or empty result still produces onPageResult with pageState 4, just without
            // the result key.
            if (result.isNullOrEmpty()) {
                mPageCallbackReq?.completeLegacyWithVarargs("0", "onPageResult",
                    "pageState", "4")
            } else {
                mPageCallbackReq?.completeLegacyWithVarargs("0", "onPageResult",
                    "pageState", "4",
                    SET_PAGE_RESULT_KEY_RESULT, result)
            }
        }

    }

    data class PageResultParam(
        @BridgeFieldAnnotation val result: String,
    ) : InvokeParam()

    override fun onCreate() {}

    override fun onStart() {}
}
