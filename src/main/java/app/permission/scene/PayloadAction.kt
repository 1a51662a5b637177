package app.permission.scene

import app.permission.request.PermissionItem
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.UsageScene

/**
 * Action，可能带有payload
 */
internal sealed class PayloadAction<T>(
    action: String,
    val payload: T? = null
) {

    /**
     * 使用场景权限
     *
     * @param payload Triple<UsageScene, List<PermissionItem>, Boolean>
     */
    class UsageTripleAction(
        action: String,
        payload: Triple<UsageScene, List<PermissionItem>, Boolean>
    ) : PayloadAction<Triple<UsageScene, List<PermissionItem>, Boolean>>(action, payload)

    /** 携带权限详情列表 */
    class PermissionListAction(
        action: String,
        payload: List<PermissionDetail>
    ) : PayloadAction<List<PermissionDetail>>(action, payload)

    /**
     * 无payload
     */
    class NoPayloadAction(action: String) : PayloadAction<Any>(action)
}
