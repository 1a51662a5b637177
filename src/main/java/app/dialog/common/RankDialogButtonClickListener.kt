/*
 * Handles the rank dialog's action button click. After a PatchProxy check, it tracks the click,
 * closes the dialog, reports result 1004 and navigates to the button's jumpUrl. Unlike the media
 * dialog's listener, it navigates with the context of the dialog's textView and does not call
 * open(null).
 */
package app.dialog.common

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.uilib.dialog.module.B2CNewMediaRankDialog
import app.router.RouteBusFactory

class RankDialogButtonClickListener(
        private val dialog: B2CNewMediaRankDialog,
        private val data: B2CNewMediaRankDialog.DialogParams
) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(
                        arrayOf(dialog, data, v),
                        null,
                        B2CNewMediaRankDialog.changeQuickRedirect,
                        true,
                        15098,
                        arrayOf(
                                B2CNewMediaRankDialog::class.java, B2CNewMediaRankDialog.DialogParams::class.java, View::class.java
                        ),
                        Void.TYPE
                ).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v)
        dialog.closeDialog()
        dialog.notifyResult(1004)
        // textView may be null, in which case navigation receives a null context. jumpUrl is also
        // null when buttonInfo is absent.
        RouteBusFactory.fromUrl(data.buttonInfo?.jumpUrl).navigation(dialog.textView?.context)
        NBSActionInstrumentation.onClickEventExit()
    }
}
