/*
 * Confirm listener for CommonDialog: unless a patch takes over, it tracks the click and passes the
 * dialog to its onConfirm callback, keeping the instrumentation enter and exit calls paired on
 * both paths.
 */
package app.media

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.scanner.CommonDialog

class CommonDialogClickListener(private val dialog: CommonDialog) : View.OnClickListener{
    override fun onClick(v : View) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if(PatchProxy.proxy(arrayOf<Any?>(dialog, v), null, CommonDialog.changeQuickRedirect, true, 10167, arrayOf<Class<*>>(CommonDialog::class.java, View::class.java), Void.TYPE).isSupported){
            NBSActionInstrumentation.onClickEventExit();
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        // The callback receives the dialog instance itself as its argument.
        dialog.onConfirm.invoke(dialog)
        NBSActionInstrumentation.onClickEventExit();
    }
}
