package app.bootstrap

import app.boot.ModuleConfig
import app.device.id.WebPrerenderBridge
import app.login.state.UserStatusManager
import app.startup.task.StartupTask
import app.startup.task.Task
import com.ralsavex.module.push.PushConfig
import com.ralsavex.module.push.PushManager

/**
 * After the privacy consent: starts the push SDK with this device's id, the app's package and the
 * signed-in user as alias, and has it ask the push server for its channels.
 */
@StartupTask(name = "Push", dependencies = [DeviceIdInitializer::class])
class PushInitializer : Task {
    override fun execute(config: ModuleConfig) {
        val app = config.application
        val pushConfig = PushConfig().apply {
            deviceId = WebPrerenderBridge.listener.uniqueId
            packageName = app.packageName
            alias = UserStatusManager.userId
        }
        PushManager.setDebug(config.isDebug)
        PushManager.initialize(app, pushConfig, true)
    }
}
