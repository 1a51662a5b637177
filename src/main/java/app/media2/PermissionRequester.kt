/*
 * Asks for one runtime permission from a FragmentActivity. It builds a PermissionRequest2 that
 * carries the usage scene and a single PermissionItem made of the permission and its description.
 * It then hands the request to PermissionHelper with a ResultCallback, which passes the granted
 * flag back to the caller's lambda.
 */
package app.media2

import androidx.annotation.RestrictTo
import androidx.fragment.app.FragmentActivity
import com.ralsavex.module.privacy.permission.UsageScene
import app.permission.request.PermissionHelper
import app.permission.request.PermissionItem
import app.permission.request.PermissionRequest2

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object PermissionRequester {

    fun requestPermission(
            activity: FragmentActivity, permission: String,
            usageScene: UsageScene, description: String,
            onRequestResult: (isGranted: Boolean) -> Unit
    ) {
        val request = PermissionRequest2.create()
                .setUsageScene(usageScene)
                .addPermission(PermissionItem(permission, description))
        PermissionHelper.requestPermissions(activity, request, ResultCallback(onRequestResult))
    }

}
