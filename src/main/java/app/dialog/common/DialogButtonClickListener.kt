/*
 * Handles a click on the media dialog's action button. After PatchProxy gets a chance to take
 * over, it tracks the click, closes the dialog, reports result 1004 and opens the route built from
 * the button's jumpUrl. Each exit path pairs onClickEventEnter with onClickEventExit for the click
 * instrumentation.
 */
package app.dialog.common

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.uilib.dialog.module.B2CNewMediaDialogV2
import app.router.RouteBusFactory

class DialogButtonClickListener(
        private val dialog: B2CNewMediaDialogV2,
        private val data: B2CNewMediaDialogV2.DialogParams
) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(
                        arrayOf(dialog, data, v),
                        null,
                        B2CNewMediaDialogV2.changeQuickRedirect,
                        true,
                        15091,
                        arrayOf(
                                B2CNewMediaDialogV2::class.java, B2CNewMediaDialogV2.DialogParams::class.java, View::class.java
                        ),
                        Void.TYPE
                ).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v)
        dialog.closeDialog()
        dialog.notifyResult(1004)
        // buttonInfo can be null, so fromUrl may receive a null URL, and open is called with null.
        RouteBusFactory.fromUrl(data.buttonInfo?.jumpUrl).open(null)
        NBSActionInstrumentation.onClickEventExit()
    }
}
