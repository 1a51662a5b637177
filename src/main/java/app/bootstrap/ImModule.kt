/*
 * Startup task that connects IM handling to app and user state. execute stores the application
 * context and connection settings in AppContext and AppConfig, then registers ImAppStateListener
 * with UserStatusManager and ImForegroundCallback with the activity registry. The listener calls
 * LoginHelper on user status events. The callback updates AppContext.foreground. Once
 * ReloginTrigger has initialized, it pauses the reconnect strategy and keep-alive on background
 * and resumes them on foreground.
 */
package app.bootstrap

import android.app.Activity
import app.boot.ApplicationConfig
import app.AppContext
import app.common.config.AppConfig
import app.common.config.ConnectConfig
import app.login.state.LifecycleListener
import app.login.state.UserStatusManager
import app.log.Logger
import app.net.ConnectionMonitor
import app.net.ImLogger
import app.net.KeepAliveManager
import app.service.ServiceLocator
import app.service.activity.ActivityCallbackRegistry
import app.service.activity.ActivityLifecycleCallback
import app.session.LoginHelper
import app.socket.api.ReconnectStrategy
import app.socket.api.ReloginTrigger
import app.startup.task.StartupTask
import app.startup.task.Task
import com.ralsavex.im.module.ReconnectStrategyImpl

/**
 * IM（即时通讯）模块
 * 
 * 依赖：LoginModule、DeviceIdInitializer、CoreModule
 * 
 * 负责初始化 IM 相关功能，包括：
 * - App 前后台状态监听
 * - IM 连接管理
 */
@StartupTask(name = "Im", dependencies = [LoginModule::class, DeviceIdInitializer::class, CoreModule::class])
class ImModule : Task {
    /**
     * Runs only after LoginModule, DeviceIdInitializer (the device id the IM login sends) and CoreModule, as the annotation requires.
     * AppContext is set up only once, but the listener and callback below are added on every call.
     */
    override fun execute(config: ApplicationConfig) {
        // 1. 初始化 AppContext
        val context = config.application.applicationContext
        // The config built here is used only on the first, uninitialized run. Later runs build it
        // and then drop it.
        val builder = ConnectConfig.builder()
        builder.autoConnect = true
        var connectConfig = builder.build()
        if (!AppContext.initialized) {
            if (context == null) {
                // Throwing before initialized is set leaves AppContext uninitialized, so a later
                // execute can try again.
                throw IllegalArgumentException("Application is null !")
            } else {
                AppContext.initialized = true
                AppContext.context = context
                // If build() yields null, the replacement comes from a fresh default builder and
                // does not get autoConnect = true.
                if (connectConfig == null) {
                    connectConfig = ConnectConfig.builder().build()
                }
                // On the normal path this copies true from the builder above.
                AppConfig.autoConnect = connectConfig.autoConnect
                AppConfig.connectConfig = connectConfig
            }
        }

        // 3. 注册用户状态监听器
        UserStatusManager.addListener(ImAppStateListener())

        // 4. 注册 Activity 前后台回调
        val foregroundCallback = ImForegroundCallback()
        (ServiceLocator.activityRegistry as ActivityCallbackRegistry).addCallback(foregroundCallback)
    }

    /**
     * User status listener for IM connection management
     */
    class ImAppStateListener : LifecycleListener {
        override fun onStart() {
        }

        override fun onStop() {
            LoginHelper.logout()
        }

        override fun onForeground() {
            LoginHelper.login()
        }

        override fun onBackground() {
            LoginHelper.logout()
            LoginHelper.login()
        }
    }

    /**
     * Activity foreground callback for IM reconnection
     */
    class ImForegroundCallback : ActivityLifecycleCallback() {
        /**
         * The foreground flag is updated before the init check, so it stays current even when the
         * socket layer is not ready.
         */
        override fun onAppBackground(activity: Activity) {
            AppContext.foreground = false
            val reloginTrigger = ReloginTrigger.ReloginTriggerHolder.instance
            if (!reloginTrigger.hasInit) {
                return
            }
            ImLogger.log("socket", "onControllerAppBg", "isConnecting", "" + reloginTrigger.isConnecting)
            // This cast throws ClassCastException if the holder holds a different
            // ReconnectStrategy implementation.
            val reconnectStrategy = ReconnectStrategy.ReconnectStrategyHolder.instance as ReconnectStrategyImpl
            // Records when the app went to the background, marks it as backgrounded and stops
            // retrying. onAppForeground resets the timestamp to -1 and clears the flag.
            reconnectStrategy.backgroundTimestamp.set(System.currentTimeMillis())
            reconnectStrategy.inBackground.set(true)
            reconnectStrategy.stopRetry()
            val keepAliveManager = KeepAliveManager.instance
            val isConnected = ConnectionMonitor.InstanceHolder.instance.isConnected()
            Logger.log("socket KeepAlive onAppBg isValid=%s", isConnected)
            // Keep-alive is stopped only when a connection exists. The argument 3 is passed
            // straight to stopWithRetry.
            if (isConnected) {
                keepAliveManager.stopWithRetry(3)
            }
        }

        override fun onAppForeground(activity: Activity) {
            AppContext.foreground = true
            val reloginTrigger = ReloginTrigger.ReloginTriggerHolder.instance
            // The log is written before the init check, so foreground events are recorded even
            // when the rest is skipped.
            ImLogger.log("socket", "onControllerAppFore", "hasInit", "" + reloginTrigger.hasInit, "isConnecting", "" + reloginTrigger.isConnecting)
            if (!reloginTrigger.hasInit) {
                return
            }
            val reconnectStrategy = ReconnectStrategy.ReconnectStrategyHolder.instance as ReconnectStrategyImpl
            System.currentTimeMillis()
            reconnectStrategy.backgroundTimestamp.get()
            ImLogger.log("socket", "onAppFore", "isValid", "" + ConnectionMonitor.InstanceHolder.instance.isConnected())
            // Undoes the background state: -1 means there is no background time, and the flags let
            // retries run again.
            reconnectStrategy.backgroundTimestamp.set(-1L)
            reconnectStrategy.inBackground.set(false)
            reconnectStrategy.hasStopRetry.set(false)
            // Reconnect is requested only when the connection is down, so an existing link is left
            // alone.
            if (!ConnectionMonitor.InstanceHolder.instance.isConnected()) {
                reconnectStrategy.reconnect2("autoRelogin")
            }
            val keepAliveManager = KeepAliveManager.instance
            // The connection state is read again after the reconnect request, so keep-alive starts
            // only if the link is up at this moment.
            val isConnected = ConnectionMonitor.InstanceHolder.instance.isConnected()
            Logger.log("socket KeepAlive onAppFore isValid=%s", isConnected)
            if (isConnected) {
                keepAliveManager.start()
            }
        }
    }
}
