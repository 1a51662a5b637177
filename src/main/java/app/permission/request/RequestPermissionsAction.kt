/*
 * Runs as a no-argument function: for each PermissionItem in request order it builds a
 * PermissionResult from PermissionHelper's system and scene checks, logs each result, then hands
 * the whole array to the listener in one call.
 */
package app.permission.request

import androidx.fragment.app.FragmentActivity
import app.permission.scene.GroupResultListener

/**
 * 逐个检查请求中权限的系统授权与场景授权状态，并回调结果。
 */
class RequestPermissionsAction(
    private val request: PermissionRequest2,
    private val callback: GroupResultListener,
    private val activity: FragmentActivity
) : () -> Unit {

    override fun invoke() {
        val list = request.getPermissions()
        // An empty request still reaches the listener, with an empty array.
        val results = list.map {
            val result = PermissionResult(it.permission)
            result.systemGranted = PermissionHelper.isSystemPermissionGranted(activity, result.permission)
            result.sceneGranted = PermissionHelper.isGrantCachedForScene(request.getUsageScene().sceneId, result.permission)
            result
        }.toTypedArray()
        results.forEach {
            PermissionHelper.logger.info("#requestPermission -> onResult sceneId=${request.getUsageScene().sceneId} $it")
        }
        // Listener exceptions are logged and swallowed, so they never reach whoever invoked this
        // action.
        try {
            callback.onGroupResult(results)
        } catch (e: Throwable) {
            PermissionHelper.logger.error("#requestPermission invoke onResult error", e)
        }
    }


}
