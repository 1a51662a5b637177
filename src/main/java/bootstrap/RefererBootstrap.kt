/*
 * Startup task that reads the APP_T and APP_CODE_NAME parameters and reports any missing or empty
 * one through LegoClient. When both are present, it passes the application and a DefaultGenerator
 * built from them to RefererProvider.init.
 */
package bootstrap

import activity.RefererProvider
import app.boot.ModuleConfig
import app.report.LegoClient
import app.startup.task.StartupTask
import app.startup.task.Task
import generator.DefaultGenerator
import referer.RefererHolder

@StartupTask(
    name = "ZZReferer初始化"
)
class RefererBootstrap : Task {

    override fun execute(config: ModuleConfig) {
        val appT = config.getParam<String>("APP_T")
        val appCodeName = config.getParam<String>("APP_CODE_NAME")
        var errorMsg = ""
        if (appT.isNullOrEmpty()) {
            errorMsg += "ZZReferBoot中appT入参为null"
        }
        if (appCodeName.isNullOrEmpty()) {
            errorMsg += "\nZZReferBoot中appCodeName入参为null"
        }
        if (errorMsg.isNotEmpty()) {
            LegoClient.create().message(errorMsg).send()
        }
        // An empty but non-null value is reported above yet still reaches initialization, because
        // only null stops it here.
        if (appT == null || appCodeName == null) {
            return
        }
        // If the module config carries no application, config.application!! throws at this point.
        val config = RefererHolder.Builder(
            application = config.application!!,
            appCodeName = appCodeName,
            appT = appT,
        )
        init(config)
    }

    private fun init(builder: RefererHolder.Builder) {
        RefererProvider.init(
            application = builder.application,
            generator = DefaultGenerator(
                appCodeName = builder.appCodeName,
                appT = builder.appT,
            ),
        )
    }

}
