package app.bootstrap

import app.AppContext
import app.boot.ModuleConfig
import app.media3.AppResources
import app.startup.task.StartupTask
import app.startup.task.Task
import com.ralsavex.module.core.boot.Stage

/**
 * Before the privacy consent: gives the shared helpers (resources, settings, files, device) the
 * application context they work on.
 */
@StartupTask(name = "Utils", stage = Stage.PRIVACY_NOT_GRANTED, dependencies = [CoreModule::class])
class UtilsModule : Task {
    override fun execute(config: ModuleConfig) {
        AppContext.install(config.application)
        AppResources.appContext = config.application
    }
}
