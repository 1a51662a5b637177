/*
 * Turns a position into a call of onResult with that position and the adapter's permission group
 * at that index, read at call time, so later adapter changes are seen.
 */
package app.permission.scene2

import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.page.PermissionItemAdapter

internal class ItemCallback(
    private val onResult: (position: Int, permissions: List<PermissionDetail>) -> Unit,
    private val adapter: PermissionItemAdapter,
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        onResult(position, adapter.permissionGroups[position])
    }
}
