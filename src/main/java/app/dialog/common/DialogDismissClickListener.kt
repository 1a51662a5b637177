/*
 * Handles the media dialog's dismiss click by tracking it, closing the dialog and reporting result
 * 1000 instead of the button's 1004, and opens no route. A supported PatchProxy redirect skips
 * tracking and closing. onClickEventExit still runs in that case, so enter and exit stay balanced.
 */
package app.dialog.common

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.uilib.dialog.module.B2CNewMediaDialogV2

class DialogDismissClickListener(private val dialog: B2CNewMediaDialogV2) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(
                        arrayOf(dialog, v),
                        null,
                        B2CNewMediaDialogV2.changeQuickRedirect,
                        true,
                        15090,
                        arrayOf(B2CNewMediaDialogV2::class.java, View::class.java),
                        Void.TYPE
                ).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }

        AutoTrackClick.INSTANCE.autoTrackOnClick(v)
        dialog.closeDialog()
        dialog.notifyResult(1000)
        NBSActionInstrumentation.onClickEventExit()
    }
}
