/*
 * Startup task, run after CoreModule, that builds a LegoConfig from fixed values, the config's
 * productor id and the device unique id, then initializes the LegoReporter singleton with the
 * application.
 */
package app.bootstrap

import app.boot.ApplicationConfig
import app.device.id.WebPrerenderBridge
import app.device.id.DeviceUniqueId
import app.report.lego.LegoReporter
import app.startup.task.StartupTask
import app.startup.task.Task
import com.ralsavex.module.lego4apm.clientlog.LegoConfig

/**
 * Lego4Apm 模块
 * 
 * 依赖：CoreModule
 * 
 * 负责初始化 APM 监控上报功能
 */
@StartupTask(name = "Lego4Apm", dependencies = [CoreModule::class])
class Lego4ApmModule : Task {
    override fun execute(config: ApplicationConfig) {
        // The same uniqueId serves as both deviceId and uuid. Both casts throw if
        // WebPrerenderBridge.listener is not a DeviceUniqueId.
        val legoConfig = LegoConfig.builder().appName("marketplace").productorId(config.get("APP_LEGO_PRODUCTOR_ID") as String?).channel("unknown").debug(false).deviceId((WebPrerenderBridge.listener as DeviceUniqueId).uniqueId).appVersion("2.0.0").logEnabled(false).realtimeReport(false).location(0.0, 0.0).uuid((WebPrerenderBridge.listener as DeviceUniqueId).uniqueId).testEnvironment(false).build()
        LegoReporter.getInstance().init(config.application, legoConfig)
    }
}
