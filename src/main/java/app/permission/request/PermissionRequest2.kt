/*
 * Builds a permission request by chained calls that pair one usage scene with an ordered list of
 * PermissionItem entries, which RequestPermissionsAction later reads.
 */
package app.permission.request

import com.ralsavex.module.privacy.permission.UsageScene

/**
 * 权限申请描述
 *
 */
class PermissionRequest2 {

    companion object {
        @JvmStatic
        fun obtain(): PermissionRequest2 {
            // TODO：暂时不做复用
            return create()
        }

        @JvmStatic
        fun create(): PermissionRequest2 {
            return PermissionRequest2()
        }
    }

    /**
     * Stays UsageScene.DEFAULT until setUsageScene replaces it.
     */
    private var usageScene = UsageScene.DEFAULT
    /**
     * The list is created on first access; getPermissions returns this live list, so edits by
     * callers change the request.
     */
    private val permissionsDelegate = lazy { mutableListOf<PermissionItem>() }

    /**
     * 用于显示的 scene，以及与 scene 相关的权限收集控制
     */
    fun getUsageScene() = usageScene

    fun setUsageScene(usageScene: UsageScene): PermissionRequest2 {
        this.usageScene = usageScene
        return this
    }

    /**
     * 权限描述数据列表
     */
    fun getPermissions(): MutableList<PermissionItem> {
        return this.permissionsDelegate.value
    }

    /**
     * 追加权限描述数据
     */
    fun addPermission(permission: PermissionItem): PermissionRequest2 {
        // Duplicates are not filtered; each call appends another entry.
        getPermissions().add(permission)
        return this
    }

    override fun toString(): String {
        return "usageScene=$usageScene permissions=${getPermissions()}"
    }

}
