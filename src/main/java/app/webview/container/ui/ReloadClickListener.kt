/*
 * Tap handler that first lets the WebContainerLayout handle back and closes the layout when
 * handleBack returns false; a redirect in the layout's changeQuickRedirect may take the click
 * instead.
 */
package app.webview.container.ui

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.container.widget.WebContainerLayout

class ReloadClickListener(@JvmField val layout: WebContainerLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(arrayOf<Any?>(layout, v), null, WebContainerLayout.changeQuickRedirect, true, 11945,
                        arrayOf<Class<*>?>(WebContainerLayout::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(v)
            // handleBack is called on every tap that reaches here; close runs only on a false
            // result, and a true result leaves the layout open.
            if (!layout.handleBack()) {
                layout.close()
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
