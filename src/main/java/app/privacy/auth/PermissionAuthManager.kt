/*
 * Holds the session's privacy authorization state in memory and broadcasts changes to registered
 * listeners. restore sets the state silently, while notifyGranted and deny set it and then notify
 * every listener in registration order.
 */
package app.privacy.auth

import java.util.Collections
import java.util.LinkedHashSet

object PermissionAuthManager {
    /**
     * The synchronized LinkedHashSet keeps registration order and ignores a listener added twice.
     * Notification iterates over a toTypedArray copy, so a listener may register others during a
     * callback.
     */
    val listeners by lazy(LazyThreadSafetyMode.NONE) {
        Collections.synchronizedSet<AuthStateListener>(LinkedHashSet<AuthStateListener>())
    }
    /**
     * 隐私协议授权状态。
     */
    var authState = AuthState.UNDETERMINED
        private set

    /**
     * 恢复上次保存的授权状态，不通知监听器。
     */
    fun restore(state: AuthState) {
        authState = state
    }

    /**
     * 通知已授权。
     */
    fun notifyGranted() {
        // 记录授权状态。
        authState = AuthState.GRANTED

        // 通知监听器授权状态发生了改变。
        listeners.toTypedArray().forEach { it.onAuthStateChanged(authState) }
    }

    /**
     * 添加授权状态改变的监听器。
     */
    fun addListener(listener: AuthStateListener) {
        listeners.add(listener)
    }

    /**
     * 判断隐私协议在当前会话是否已授权。
     *
     */
    fun isGranted(): Boolean {
        return authState == AuthState.GRANTED
    }

    /**
     * 通知隐私协议被拒绝。
     */
    fun deny() {
        // 记录授权状态。
        authState = AuthState.REFUSED

        // 通知监听器授权状态发生了改变。
        listeners.toTypedArray().forEach { it.onAuthStateChanged(authState) }
    }
}
