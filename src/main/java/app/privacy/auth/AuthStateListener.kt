package app.privacy.auth

/**
 * 隐私协议授权状态监听器。
 *
 */
interface AuthStateListener {
    /**
     * 授权状态发生改变的回调。
     */
    fun onAuthStateChanged(authState: AuthState)
}
