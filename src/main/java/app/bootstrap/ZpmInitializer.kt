/*
 * Runs at startup after UtilsModule to set up the tracking manager. It stores the application and
 * debug flag on ZPMManager, registers the manager's activity lifecycle callbacks, and registers
 * eleven tracker modules with ModuleRegistry. ZPMManager's own setup steps are written out inline
 * here, and each is guarded by a PatchProxy check. A patch can therefore replace the whole setup,
 * or only the tracker registration.
 */
package app.bootstrap

import android.app.Application
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.zpm.ZPMManager
import core.app.event.processor.ModuleRegistry
import app.boot.ModuleConfig
import app.startup.task.StartupTask
import app.startup.task.Task
import core.app.trace.ActionTracker
import core.app.trace.DeviceTracker
import core.app.trace.ExposureTracker
import app.trace.ItemClickTracker
import core.app.trace.LifecycleTracker
import core.app.trace.NetworkTracker
import core.app.trace.PageTracker
import core.app.trace.ScrollTracker
import core.app.trace.SessionTracker
import app.trace.TabChangeTracker
import core.app.trace.TraceConfig
import core.app.trace.ViewTracker

/**
 * ZPM 埋点初始化任务。
 *
 * 负责：
 * 1. 初始化 ZPMManager（绑定 Application、设置调试模式）
 * 2. 注册全部 Tracker 模块（ViewTracker / ExposureTracker / PageTracker 等）
 */
@StartupTask(
        name = "ZPM",
        dependencies = [UtilsModule::class]
)
class ZpmInitializer : Task {

    override fun execute(config: ModuleConfig) {
        if (PatchProxy.proxy(arrayOf<Any>(config), this, changeQuickRedirect, false, 5452,
                        arrayOf<Class<*>>(ModuleConfig::class.java), Void.TYPE).isSupported) {
            return
        }
        val application = config.application
        val isDebug = config.isDebug
        // 补丁代理参数中布尔值以 Byte 形式传递
        val debugFlag: Byte = if (isDebug) 1 else 0

        // 1. 初始化 ZPM 配置（绑定 Application、注册 Activity 生命周期回调）
        if (!PatchProxy.proxy(arrayOf(ZPMManager, application, debugFlag, null, 4, null), null,
                        ZPMManager.changeQuickRedirect, true, 17972,
                        arrayOf(ZPMManager::class.java, Application::class.java, Boolean::class.javaPrimitiveType,
                                TraceConfig::class.java, Int::class.javaPrimitiveType, Any::class.java),
                        Void.TYPE).isSupported
                && !PatchProxy.proxy(arrayOf(application, debugFlag, null), ZPMManager,
                        ZPMManager.changeQuickRedirect, false, 17971,
                        arrayOf(Application::class.java, Boolean::class.javaPrimitiveType, TraceConfig::class.java),
                        Void.TYPE).isSupported) {
            // The application and debug flag are stored before the lifecycle callbacks are
            // registered below.
            ZPMManager.application = application
            ZPMManager.debugEnabled = isDebug
            // The result of this proxy call is ignored, so the following steps run whether or not
            // a patch handles it.
            PatchProxy.proxy(arrayOf<Any?>(null), TraceConfig.Companion, TraceConfig.Companion.changeQuickRedirect,
                    false, 17964, arrayOf<Class<*>>(TraceConfig::class.java), Void.TYPE)
            // Callbacks are added each time this block runs, so running the task twice would
            // deliver each activity event twice.
            application.registerActivityLifecycleCallbacks(ZPMManager.activityCallbacks)

            // 2. 注册 Tracker 模块
            if (!PatchProxy.proxy(arrayOf<Any>(), ZPMManager, ZPMManager.changeQuickRedirect, false, 17990,
                            arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                // A new instance of each tracker is created every time this block runs.
                ModuleRegistry.register(ViewTracker())
                ModuleRegistry.register(ExposureTracker())
                ModuleRegistry.register(PageTracker())
                ModuleRegistry.register(ActionTracker())
                ModuleRegistry.register(ScrollTracker())
                ModuleRegistry.register(LifecycleTracker())
                ModuleRegistry.register(NetworkTracker())
                ModuleRegistry.register(TabChangeTracker())
                ModuleRegistry.register(ItemClickTracker())
                ModuleRegistry.register(SessionTracker())
                ModuleRegistry.register(DeviceTracker())
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
