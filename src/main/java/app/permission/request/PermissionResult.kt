/*
 * Carries the two grant flags for one permission; both start false and RequestPermissionsAction
 * sets them after construction.
 */
package app.permission.request

/**
 * 调起权限请求的结果。
 *
 */
class PermissionResult(
    val permission: String
) {
    /**
     * 系统授权状态
     */
    var systemGranted = false

    /**
     * 场景授权状态
     * sceneId下的 permission 是否已经已授权（历史的收集选择）
     */
    var sceneGranted = false

    override fun toString(): String {
        return "permission='$permission' systemGranted=$systemGranted sceneGranted=$sceneGranted"
    }
}
