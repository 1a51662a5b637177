/*
 * Handles a tap on the container's close control by closing the WebContainerLayout unless its
 * delegate intercepts the close. Each click is wrapped in NBSActionInstrumentation enter and exit
 * calls, and exit runs once on both paths.
 */
package app.webview.container.ui

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.container.widget.WebContainerLayout

class CloseClickListener(@JvmField val layout: WebContainerLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // If a redirect in WebContainerLayout.changeQuickRedirect supports this call, it takes the
        // whole click, and neither tracking nor closing runs here.
        if (PatchProxy.proxy(arrayOf<Any?>(layout, v), null, WebContainerLayout.changeQuickRedirect, true, 11946,
                        arrayOf<Class<*>?>(WebContainerLayout::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(v)
            // A second redirect check, with the layout as receiver, can replace the close logic
            // while the click is still tracked; otherwise a missing delegate or a false result
            // from onCloseMayBeIntercept both lead to close.
            if (!PatchProxy.proxy(arrayOf<Any?>(), layout, WebContainerLayout.changeQuickRedirect, false, 11928,
                            arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
                // the container is only closed when the delegate does not intercept it
                if (layout.containerDelegate?.onCloseMayBeIntercept() != true) {
                    layout.close()
                }
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
