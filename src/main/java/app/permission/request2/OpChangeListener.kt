/*
 * Listener that reacts to any app-op change, whatever the op or package, by running OverlayLogTask
 * on the activity's UI thread.
 */
package app.permission.request2

import android.app.AppOpsManager
import com.ralsavex.module.privacy.permission.resulthandler.ResultHandlerActivity

class OpChangeListener constructor(val activity: ResultHandlerActivity) : AppOpsManager.OnOpChangedListener {

    override fun onOpChanged(op: String?, packageName: String?) {
        this.activity.runOnUiThread(OverlayLogTask(this.activity))
    }

}
