/*
 * Flashlight click listener that toggles on activity.hasResult. Either of two PatchProxy checks
 * can end the click early. Otherwise it swaps the icon, pauses or starts the camera through the
 * presenter and stores the flipped flag back in hasResult.
 */
package app.media

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.scanner.QRCodeScannerActivity
import com.ralsavex.module.scanner.R
import java.util.Objects

class FlashlightClickListener(private val activity : QRCodeScannerActivity): View.OnClickListener{
    override fun onClick(v : View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(arrayOf<Any?>(activity, v), null, QRCodeScannerActivity.changeQuickRedirect, true, 10255, arrayOf<Class<*>?>(QRCodeScannerActivity::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        Objects.requireNonNull(activity)
        // This second check passes the activity as receiver with no arguments, so a patch for the
        // activity-level toggle can take over after tracking has already run.
        if (PatchProxy.proxy(arrayOfNulls<Any?>(0), activity, QRCodeScannerActivity.changeQuickRedirect, false, 10248, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        val newStatus: Boolean
        // Example: hasResult true shows the closed icon, pauses the camera and leaves hasResult
        // false, so the next click opens the icon, starts the camera and sets it true again.
        if (activity.hasResult) {
            if (activity.flashLightView != null) {
                activity.flashLightView!!.setImageResource(R.drawable.scanner_icon_flash_light_close)
            }
            activity.presenter.pauseCamera()
            newStatus = false
        } else {
            if (activity.flashLightView != null) {
                activity.flashLightView!!.setImageResource(R.drawable.scanner_icon_flash_light_open)
            }
            activity.presenter.startCamera()
            newStatus = true
        }
        activity.hasResult = newStatus
        NBSActionInstrumentation.onClickEventExit()
    }
}
