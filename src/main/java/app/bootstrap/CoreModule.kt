package app.bootstrap

import app.boot.ModuleConfig
import app.service.activity.ActivityCallbackRegistry
import app.startup.task.StartupTask
import app.startup.task.Task
import com.ralsavex.module.core.boot.Stage

/**
 * Before the privacy consent: starts following the app's activities, so the tasks after it can
 * register with the activity registry.
 */
@StartupTask(name = "Core", stage = Stage.PRIVACY_NOT_GRANTED)
class CoreModule : Task {
    override fun execute(config: ModuleConfig) {
        ActivityCallbackRegistry.instance.install(config.application)
    }
}
