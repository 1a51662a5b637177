/*
 * Callback that receives all permission results of one group in a single array.
 */
package app.permission.scene

import app.permission.request.PermissionResult

interface GroupResultListener {
    /**
     * 回调一组权限结果。
     *
     * @param results 权限结果数组
     */
    fun onGroupResult(results: Array<PermissionResult>)
}
