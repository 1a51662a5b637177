/*
 * Close-button handler of WebViewErrorWidget: it hides the widget and then notifies the widget's
 * listener through onClose, unless a redirect in the widget's changeQuickRedirect takes the click.
 */
package app.webview.container.ui

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.container.widget.WebViewErrorWidget

class ErrorCloseClickListener(@JvmField val widget: WebViewErrorWidget) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(arrayOf<Any?>(widget, v), null, WebViewErrorWidget.changeQuickRedirect, true, 12064,
                        arrayOf<Class<*>?>(WebViewErrorWidget::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(v)
            // Hiding comes first, so the listener sees the widget already hidden; with a null
            // listener the widget is only hidden.
            widget.hide()
            widget.listener?.onClose()
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
