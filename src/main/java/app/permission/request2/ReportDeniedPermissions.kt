/*
 * Reports every requested permission as denied to the activity's result forwarding, whatever the
 * system state.
 */
package app.permission.request2

import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.resulthandler.ResultHandlerActivity

class ReportDeniedPermissions constructor(
        private val activity: ResultHandlerActivity, private val details: Array<PermissionDetail>) : () -> Unit {

    override operator fun invoke() {
        val results = details.map {
            it.permission to false
        }
        // Duplicate permissions collapse to one key in toMap.
        ResultHandlerActivity.forwardPermissionResults(this@ReportDeniedPermissions.activity, results.toMap())
    }

}
