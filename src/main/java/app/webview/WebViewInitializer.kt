/*
 * A startup task that runs after UtilsModule and builds a PrerenderConfig2 for ClientManager. It
 * takes the version, debug flag, app tag and code name from the module config and adds a fixed
 * base URL, bridge delegates, loader and whitelist settings.
 */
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
        // Each config.get followed by !! throws if its key is absent, and each cast throws if the
        // stored value has another type, so these keys must already be in the config when this
        // task executes.
        val clientConfig = PrerenderConfig2.Builder()
            .setApplication(config.application)
            .apply { versionCode = config.get("VERSION_CODE")!! as Int }
            .setVersionName(config.get("VERSION_NAME")!! as String)
            .setDebug(config.debug)
            .setTag(config.get("APP_T")!! as String)
            .setIdentifier(config.get("APP_CODE_NAME")!! as String)
            .setBaseUrl("https://app.shop.example")
            .apply {
                offlineEnabled = true
                enabledFlag = true
                secureEnabled = false
                extraKey = config.get("APP_CODE_NAME") as String?
            }
            .setDelegateSet(DefaultBridgeConfig())
            .apply { hostConfig = DefaultLoader() }
            .setWhiteListConfig(CoroutineDispatchers.whiteListConfig())
            .build()
        
        ClientManager.setup(clientConfig)
    }
}
