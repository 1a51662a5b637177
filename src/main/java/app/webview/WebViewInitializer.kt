package app.webview

import app.boot.ModuleConfig
import app.bootstrap.UtilsModule
import app.ipv6.ClientManager
import app.ipv6.PrerenderConfig2
import app.startup.task.StartupTask
import app.startup.task.Task
import app.ui.action.DefaultBridgeConfig
import app.core.host.web.container.loader.DefaultLoader
import app.core.host.web.container.whitelist.CoroutineDispatchers

@StartupTask(
    name = "WebView",
    dependencies = [UtilsModule::class],
)
class WebViewInitializer : Task {

    override fun execute(config: ModuleConfig) {
        val clientConfig = PrerenderConfig2.Builder()
            .setApplication(config.application)
            .setVersionCode(config["VERSION_CODE"]!! as Int)
            .setVersionName(config["VERSION_NAME"]!! as String)
            .setDebug(config.debug)
            .setTag(config["APP_T"]!! as String)
            .setIdentifier(config["APP_CODE_NAME"]!! as String)
            .setBaseUrl("https://app.shop.example")
            .enableOfflinePackage()
            .enableFlag()
            .disableSecure()
            .setOfflineExtraKey(config["APP_CODE_NAME"] as String?)
            .setDelegateSet(DefaultBridgeConfig())
            .setHostConfig(DefaultLoader())
            .setWhiteListConfig(CoroutineDispatchers.whiteListConfig())
            .build()
        
        ClientManager.setup(clientConfig)
    }
}
