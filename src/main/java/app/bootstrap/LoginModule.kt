/*
 * Startup task, run after WebViewInitializer, that adds a listener to StorageManager. Each storage
 * change it receives is forwarded to UserStatusManager.onUserInfoReceived as a key and a value.
 */
package app.bootstrap

import app.boot.ApplicationConfig
import app.login.state.UserStatusManager
import app.startup.task.StartupTask
import app.startup.task.Task
import app.webstorage.StorageListener
import app.webstorage.StorageManager
import app.webview.WebViewInitializer

/**
 * Login（用户登录）模块
 * 
 * 依赖：WebViewInitializer
 * 
 * 负责注册 WebStorage 监听器，把存储变化同步给 UserStatusManager
 */
@StartupTask(name = "Login", dependencies = [WebViewInitializer::class])
class LoginModule : Task {
    override fun execute(config: ApplicationConfig) {
        // 1. 注册 WebStorage 监听器
        StorageManager.listeners.add(LoginStateListener())
    }

    /**
     * Storage listener for login state changes
     */
    class LoginStateListener : StorageListener {
        override fun onValueChanged(key: String, value: String?) {
            UserStatusManager.onUserInfoReceived(key, value)
        }

        override fun onKeyRemoved(key: String) {
            // A removed key is reported as that key with a null value, the same shape as a value
            // set to null.
            UserStatusManager.onUserInfoReceived(key, null)
        }

        /**
         * A clear carries no key, so it is reported as zzUserInfo going to null.
         */
        override fun onCleared() {
            UserStatusManager.onUserInfoReceived("zzUserInfo", null)
        }
    }
}
