/*
 * Forwards the permission results held in the shared dialog state to the activity.
 */
package app.permission.request2

import app.permission.scene.DialogConfig
import app.permission.scene.PermissionState
import com.ralsavex.module.privacy.permission.resulthandler.ResultHandlerActivity

internal class ReportPermissionState constructor(
        private val activity: ResultHandlerActivity,
        private val stateHolder: DialogConfig<PermissionState>) : () -> Unit {
    override operator fun invoke() {
        // A null state value forwards an empty map rather than skipping the call.
        ResultHandlerActivity.forwardPermissionResults(
                this@ReportPermissionState.activity, this@ReportPermissionState.stateHolder.value?.results ?: linkedMapOf())
    }
}
