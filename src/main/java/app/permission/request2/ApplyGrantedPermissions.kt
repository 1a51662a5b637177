/*
 * Callback that records, for the activity's scene, every requested permission the system currently
 * reports as granted, then hands control to onDone.
 */
package app.permission.request2

import app.permission.request.PermissionHelper
import app.permission.request.UsageRecorder
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.resulthandler.ResultHandlerActivity

class ApplyGrantedPermissions constructor(
        private val details: Array<PermissionDetail>,
        private val onDone: () -> Unit,
        private val activity: ResultHandlerActivity) : () -> Unit {

    override fun invoke() {
        val list = arrayListOf<PermissionDetail>()
        details.forEach {
            // Only permissions passing the live system check are kept; denied ones are not
            // recorded at all.
            if (PermissionHelper.checkSystemPermission(this.activity, it.permission)) {
                list += it
            }
        }
        list.forEach {
            UsageRecorder.insertOrUpdate(this.activity.scene, it, true)
        }
        this@ApplyGrantedPermissions.onDone()
    }
}
