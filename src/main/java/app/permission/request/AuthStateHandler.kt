/*
 * Calls UsageRecorder.deleteAllScenes when the auth state changes to one of the matched states.
 */
package app.permission.request

import app.privacy.auth.AuthState
import app.privacy.auth.AuthStateListener

/**
 *
 * 授权状态变化时，有关权限的处理
 *
 */
class AuthStateHandler : AuthStateListener {
    override fun onAuthStateChanged(authState: AuthState) {
        // 序号为 0、2 的授权状态需清除所有场景记录，其余状态不处理
        when (authState.ordinal) {
            // States are matched by declaration position, so reordering AuthState constants
            // changes which states trigger the wipe.
            0, 2 -> {
                UsageRecorder.deleteAllScenes()
            }
        }
    }
}
