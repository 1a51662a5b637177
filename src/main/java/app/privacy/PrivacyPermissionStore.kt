/*
 * Persists the privacy authorization state and the consent timestamp in the settings store, which
 * is fetched from ServiceLocator on first use. restore must run first: it loads the saved code
 * into PermissionAuthManager without notifying listeners. It then registers authListener, so each
 * later state change is written back, and registers an AuthStateHandler as well.
 */
package app.privacy

import app.service.SettingsStore
import app.service.ServiceLocator
import app.privacy.auth.AuthState
import app.privacy.auth.AuthStateListener
import app.privacy.auth.PermissionAuthManager
import app.permission.request.AuthStateHandler

/**
 * 用于存储授权相关内容。
 *
 */
object PrivacyPermissionStore {
    private val lazySettings by lazy {
        ServiceLocator.settings
    }
    private val authStateHandler = AuthStateHandler()
    val authListener = object : AuthStateListener {
        override fun onAuthStateChanged(authState: AuthState) {
            // 记录授权状态。
            saveAuthState(authState)
        }
    }

    /**
     * 启动时从存储恢复授权状态，并登记保存状态与清除场景记录的监听器。
     */
    fun restore() {
        val code = getSettings().getInt("key_privacy_policy_auth_state", AuthState.UNDETERMINED.code)
        // A stored code that matches no entry, such as 7, falls back to UNDETERMINED.
        PermissionAuthManager.restore(AuthState.values().firstOrNull { it.code == code } ?: AuthState.UNDETERMINED)
        PermissionAuthManager.addListener(authListener)
        PermissionAuthManager.addListener(authStateHandler)
    }

    /**
     * 隐私协议同意的时间戳。
     */
    @JvmStatic
    fun getGrantedTimestamp(): Long{
        return getSettings().getLong("key_privacy_permission_granted_timestamp", 0L)
    }

    fun getSettings(): SettingsStore {
        return lazySettings
    }

    /**
     * 保存授权状态。
     */
    fun saveAuthState(authState: AuthState) {
        getSettings().putInt("key_privacy_policy_auth_state", authState.code)
    }

    /**
     * 保存隐私协议同意的时间戳，只保存比已有值更新的时间戳。
     */
    fun saveGrantedTimestamp(timestamp: Long) {
        // The stored value only grows: with 5000 saved, saving 4000 is ignored. A missing value
        // reads as 0, so any positive timestamp is stored.
        if (timestamp > getGrantedTimestamp()) {
            getSettings().putLong("key_privacy_permission_granted_timestamp", timestamp)
        }
    }
}
