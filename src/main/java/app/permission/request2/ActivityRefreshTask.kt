/*
 * Posted runnable that tells the activity to show its system permission prompt.
 */
package app.permission.request2

import com.ralsavex.module.privacy.permission.resulthandler.ResultHandlerActivity

class ActivityRefreshTask constructor(val activity: ResultHandlerActivity) : Runnable {

    override fun run() {
        activity.setSystemPermissionPromptVisible(true)
    }

}
