/*
 * Mutable state of one permission request: the requested details, an overall flag, a message and
 * per-permission results.
 */
package app.permission.scene

import com.ralsavex.module.privacy.permission.PermissionDetail

internal class PermissionState {
    var permissions: Array<PermissionDetail>? = null
    var granted = false
    var message: String? = null
    val results: MutableMap<String, Boolean> = mutableMapOf()
}
