/*
 * Click handler bound to one list row: it reports the row's position to the dialog builder's
 * itemListener and then dismisses the dialog, so the listener runs while the dialog is still
 * attached.
 */
package app.webview.container.ui

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.webview.container.widget.InternalListContentDialog

class DialogItemClickListener(@JvmField val dialog: InternalListContentDialog, @JvmField val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // This redirect check uses the Adapter's changeQuickRedirect, not the dialog's, and
        // receives the position along with the view.
        if (PatchProxy.proxy(arrayOf<Any?>(dialog, position, v), null,
                        InternalListContentDialog.Adapter.changeQuickRedirect, true, 11818,
                        arrayOf<Class<*>?>(InternalListContentDialog::class.java, Int::class.javaPrimitiveType, View::class.java),
                        Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
        } else {
            AutoTrackClick.autoTrackOnClick(v)
            // A null builder or a null listener just skips the report; the dialog is dismissed
            // either way.
            dialog.builder?.itemListener?.onSelect(position)
            dialog.dismissAllowingStateLoss()
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
