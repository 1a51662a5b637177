/*
 * Logs the overlay permission state and runs the activity's pending runnable immediately rather
 * than on its scheduled post.
 */
package app.permission.request2

import app.permission.request.PermissionHelper
import com.ralsavex.module.privacy.permission.resulthandler.ResultHandlerActivity

class OverlayLogTask constructor(val activity: ResultHandlerActivity) : Runnable {

    override fun run() {
        ResultHandlerActivity.logger.info("#OnOpChangedListener canDrawOverlays=${PermissionHelper.hasOverlayPermission(this.activity.applicationContext)}")
        if (this.activity.pendingRunnable != null) {
            // Dequeued first so the handler won't run it again; cleared after, so later changes
            // skip it.
            this.activity.handler.removeCallbacks(this.activity.pendingRunnable!!)
            this.activity.pendingRunnable!!.run()
            this.activity.pendingRunnable = null
        }
    }

}
