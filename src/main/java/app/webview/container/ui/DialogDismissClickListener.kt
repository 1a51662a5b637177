/*
 * Dismisses an InternalListContentDialog when the attached view is tapped, using
 * dismissAllowingStateLoss so the dismissal goes through even after the host's state has been
 * saved.
 */
package app.webview.container.ui

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.container.widget.InternalListContentDialog

class DialogDismissClickListener(@JvmField val dialog: InternalListContentDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // A redirect in InternalListContentDialog.changeQuickRedirect that supports the call skips
        // tracking and dismissal; instrumentation exit still runs.
        if (PatchProxy.proxy(arrayOf<Any?>(dialog, v), null, InternalListContentDialog.changeQuickRedirect, true, 11814,
                        arrayOf<Class<*>?>(InternalListContentDialog::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(v)
            dialog.dismissAllowingStateLoss()
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
