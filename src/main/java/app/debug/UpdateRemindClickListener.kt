/*
 * Handles a click on the debug page by requesting an update reminder. It builds an UpdateParam
 * with Wi-Fi-only and auto mode both off. When no patch hook takes over and SharedInstance is
 * ready, it sends an UpdateBuilder request. Instrumentation enter and exit calls wrap the handler,
 * so every return path must call onClickEventExit.
 */
package app.debug

import android.content.Context
import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.luxurybusiness.module.debug.DebugPageActivity
import app.log.SharedInstance
import app.core.lib.update.UpdateBuilder
import app.net.model.Response
import app.net.model.UpdateParam

class UpdateRemindClickListener(val activity: DebugPageActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // This first hook covers the whole click with the activity and view as arguments. If a
        // patch takes it, only the exit call runs, and the click is neither auto-tracked nor acted
        // on.
        val proxy = PatchProxy.proxy(
                arrayOf(
                        activity,
                        view
                ), null, DebugPageActivity.changeQuickRedirect, true, 5465, arrayOf(
                DebugPageActivity::class.java,
                View::class.java
        ), Void.TYPE
        )
        if (proxy.isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)

        // This second hook covers the update step on the activity. If it is patched, only the
        // request is skipped, and the exit call still runs.
        val checkProxy = PatchProxy.proxy(
                arrayOf<Any>(),
                activity,
                DebugPageActivity.changeQuickRedirect,
                false,
                5463,
                arrayOf<Class<*>>(),
                Void.TYPE
        )
        if (!checkProxy.isSupported) {
            val param = UpdateParam(isWifiOnly = false, isAutoMode = false)

            // 请求更新提醒
            val instance = SharedInstance.getInstance()
            val result = PatchProxy.proxy(
                    arrayOf(activity, param),
                    instance,
                    SharedInstance.changeQuickRedirect,
                    false,
                    5695,
                    arrayOf(Context::class.java, UpdateParam::class.java),
                    Response::class.java
            )
            // A patch on the SharedInstance request supplies its own result. Otherwise the request
            // is sent only while isReady is true, and nothing is sent when it is false.
            if (result.isSupported) {
                result.result as Response?
            } else if (instance.isReady) {
                val builder = UpdateBuilder.request(activity)
                builder.url = "https://app.example/transfer/queryUpdateRemind"
                // Both flags come from param, so the request is not limited to Wi-Fi and does not
                // install automatically.
                builder.wifiOnly = param.isWifiOnly
                builder.autoInstall = param.isAutoMode
                builder.execute()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}
