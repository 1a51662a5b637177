/*
 * Startup task, listed as depending on UtilsModule, that has the DeviceUniqueId held in
 * WebPrerenderBridge.listener resolve the device id.
 */
package app.bootstrap

import app.device.id.DeviceUniqueId
import app.device.id.WebPrerenderBridge
import app.boot.ModuleConfig
import app.startup.task.StartupTask
import app.startup.task.Task
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Name：DeviceIdInitializer
 * Des：初始化发号
 */
@StartupTask(name = "生成DeviceId", dependencies = [UtilsModule::class])
class DeviceIdInitializer : Task {
    override fun execute(config: ModuleConfig) {
        // A patch can take over here. Otherwise the listener must be a DeviceUniqueId, or the cast
        // throws, and resolveUniqueId is called with true.
        if (PatchProxy.proxy(arrayOf<Any?>(config), this, changeQuickRedirect, false, 5421,
                arrayOf<Class<*>>(ModuleConfig::class.java), Void.TYPE).isSupported) {
            return
        }
        (WebPrerenderBridge.listener as DeviceUniqueId).resolveUniqueId(true)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
