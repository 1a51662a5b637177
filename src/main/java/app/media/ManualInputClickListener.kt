/*
 * Submits manually typed text as a scan result: after the patch check and click tracking it
 * rejects empty input with a toast, otherwise wraps the text in a ZXing Result and hands it to the
 * activity's showResult.
 */
package app.media

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.google.zxing.Result as ScanResult
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.scanner.QRCodeScannerActivity

class ManualInputClickListener(private val activity : QRCodeScannerActivity): View.OnClickListener{
    override fun onClick(v : View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(arrayOf<Any?>(activity, v), null, QRCodeScannerActivity.changeQuickRedirect, true, 10258, arrayOf<Class<*>?>(QRCodeScannerActivity::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        if (TextUtils.isEmpty(activity.inputText?.text.toString())) {
            // The exit call before this early return keeps enter and exit paired.
            Toast.makeText(activity, "输入内容不能为空", Toast.LENGTH_SHORT).show()
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        // Only the text is set; raw bytes, result points and barcode format are all passed as
        // null.
        activity.showResult(ScanResult(activity.inputText?.text.toString(), null, null, null))
        NBSActionInstrumentation.onClickEventExit()
    }
}
