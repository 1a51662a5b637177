/*
 * Rejection callback: marks authorization refused, which notifies listeners, then asks the
 * optional listener to finish.
 */
package app.privacy

import app.privacy.auth.PermissionAuthManager

class CancelAction(private val listener: RestartListener?) : () -> Unit {
    override fun invoke() {
        PermissionAuthManager.deny()
        // 用户拒绝授权。
        listener?.onFinish()
    }
}
