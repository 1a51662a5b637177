/*
 * Handles the rank dialog's dismiss click by tracking it, closing the dialog and reporting result
 * 1000, with no navigation. When a PatchProxy redirect reports isSupported, these steps are
 * skipped. onClickEventExit still runs in that case, keeping the instrumentation's enter and exit
 * paired.
 */
package app.dialog.common

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.uilib.dialog.module.B2CNewMediaRankDialog

class RankDialogDismissClickListener(private val dialog: B2CNewMediaRankDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(
                        arrayOf(dialog, v),
                        null,
                        B2CNewMediaRankDialog.changeQuickRedirect,
                        true,
                        15097,
                        arrayOf(B2CNewMediaRankDialog::class.java, View::class.java),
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
