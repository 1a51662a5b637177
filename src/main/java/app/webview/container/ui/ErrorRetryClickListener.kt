/*
 * Retry-button handler of WebViewErrorWidget: it asks the widget's listener to reload, unless a
 * redirect in the widget's changeQuickRedirect handles the click first.
 */
package app.webview.container.ui

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.container.widget.WebViewErrorWidget

class ErrorRetryClickListener(@JvmField val widget: WebViewErrorWidget) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(arrayOf<Any?>(widget, v), null, WebViewErrorWidget.changeQuickRedirect, true, 12065,
                        arrayOf<Class<*>?>(WebViewErrorWidget::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(v)
            // Unlike the close handler, this does not hide the widget; with a null listener the
            // tap is only tracked.
            widget.listener?.onReload()
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
