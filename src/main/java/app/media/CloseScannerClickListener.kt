/*
 * Click listener that closes the QR scanner screen: after the PatchProxy check and click tracking
 * it finishes the activity, and each return path pairs the instrumentation enter call with an
 * exit.
 */
package app.media

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.scanner.QRCodeScannerActivity

class CloseScannerClickListener(private val activity : QRCodeScannerActivity): View.OnClickListener{
    override fun onClick(v : View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // A supported patch replaces the whole handler, so only the exit call runs here.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, v), null, QRCodeScannerActivity.changeQuickRedirect, true, 10256, arrayOf<Class<*>?>(QRCodeScannerActivity::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        activity.finish()
        NBSActionInstrumentation.onClickEventExit()
    }
}
