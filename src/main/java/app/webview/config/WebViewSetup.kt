/*
 * A startup task named "WebView" builds a PrerenderConfig2 from the module config and its extras
 * and hands it to ClientManager.initialize. The extras are cast directly, so a missing or wrongly
 * typed VERSION_CODE, VERSION_NAME, APP_T or APP_CODE_NAME throws during startup. APP_CODE_NAME
 * feeds both the identifier and extraKey.
 */
package app.webview.config

import app.boot.ModuleConfig
import app.ipv6.ClientManager
import app.ipv6.PrerenderConfig2
import app.startup.task.StartupTask
import app.startup.task.Task
import app.ui.action.DefaultBridgeConfig
import app.ui.anim.dispatch.CoroutineDispatchers
import app.ui.anim.loader.DefaultLoader

@StartupTask(name = "WebView")
class WebViewSetup : Task {
    override fun run(config: ModuleConfig) {
        // VERSION_CODE is cast to Number before toInt, so either an Int or a Long extra works.
        val config2 = PrerenderConfig2.Builder()
            .setApplication(config.application)
            .apply { this.versionCode = (config.getExtra("VERSION_CODE") as Number).toInt() }
            .setVersionName(config.getExtra("VERSION_NAME") as String)
            .setDebug(config.debug)
            .setTag(config.getExtra("APP_T") as String)
            .setIdentifier(config.getExtra("APP_CODE_NAME") as String)
            .setBaseUrl("https://app.shop.example")
            .apply {
                // Turns the enabled and offline flags on and the secure flag off.
                this.enabledFlag = true
                this.offlineEnabled = true
                this.extraKey = config.getExtra("APP_CODE_NAME") as String
                this.secureEnabled = false
            }
            .setDelegateSet(DefaultBridgeConfig())
            .apply { this.hostConfig = DefaultLoader() }
            .setWhiteListConfig(CoroutineDispatchers.getInstance())
            .build()
        // Initialization runs only after build, with DefaultBridgeConfig attached as the delegate
        // set.
        ClientManager.initialize(config2)
    }
}
