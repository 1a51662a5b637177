/*
 * Startup task, run after CoreModule, that reads the application and the DeviceUniqueId's uniqueId
 * without keeping either. The cast throws if the listener has another type.
 */
package app.bootstrap

import app.boot.ApplicationConfig
import app.device.id.WebPrerenderBridge
import app.device.id.DeviceUniqueId
import app.startup.task.StartupTask
import app.startup.task.Task

/**
 * 模块：代码覆盖率
 *
 * 依赖：CoreModule
 *
 * 职责：仅读取应用实例与设备唯一 id
 */
@StartupTask(name = "代码覆盖率", dependencies = [CoreModule::class])
class MetricsModule : Task {
    override fun execute(config: ApplicationConfig) {
        val application = config.application
        (WebPrerenderBridge.listener as DeviceUniqueId).uniqueId
    }
}
