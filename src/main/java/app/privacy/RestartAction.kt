/*
 * Acceptance callback: reads the previous state before notifyGranted overwrites it and records the
 * current time as the consent timestamp. Only after an earlier refusal does it schedule a restart
 * 300 ms later on the main looper, and then it calls onPrepare.
 */
package app.privacy

import android.content.Intent
import android.os.Looper
import app.privacy.auth.AuthState
import app.privacy.auth.PermissionAuthManager

class RestartAction(private val intent: Intent?,
                    private val listener: RestartListener?) : () -> Unit {
    override fun invoke() {
        // 记录之前的授权状态。
        val authState = PermissionAuthManager.authState
        // 通知授权状态发生了改变。
        PermissionAuthManager.notifyGranted()
        PrivacyPermissionStore.saveGrantedTimestamp(System.currentTimeMillis())

        // 授权成功且之前授权状态为已拒绝，则延迟重启应用。
        if (authState == AuthState.REFUSED) {
            RestartHandler(intent, Looper.getMainLooper()).sendEmptyMessageDelayed(0, 300L)
        }
        // 授权成功。
        listener?.onPrepare()
    }
}
