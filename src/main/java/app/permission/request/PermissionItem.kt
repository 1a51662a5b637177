/*
 * Holds a permission name with an optional description and turns it into a PermissionDetail,
 * filling title, label, extra and a missing description from the record UsageRecorder keeps for
 * that permission.
 */
package app.permission.request

import com.ralsavex.module.privacy.permission.PermissionDetail

/**
 * 权限申请描述数据
 */
open class PermissionItem(
    val permission: String,
    val description: String
) {
    override fun toString(): String {
        return "permission='$permission' description='$description'"
    }

    fun resolveDetail(): PermissionDetail {
        val detail = UsageRecorder.getPermissionDetail(permission)
        // With no record, title and label become empty strings and extra stays null.
        val title = detail?.title ?: ""
        val label = detail?.label ?: ""
        // 未提供描述时使用已记录的描述
        val description = description.ifEmpty { detail?.description ?: "" }
        val extra = detail?.extra
        return PermissionDetail(title, permission, label, description, extra)
    }
}
