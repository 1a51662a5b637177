package app.ipv6

import app.webview.AppConfig
import com.ralsavex.module.zzwebresource.ZZWebResource
import com.ralsavex.module.webview.common.ability.app.callback.PageStackAbility

/**
 * Sets the web container up from the host's config (the "WebView" boot task calls [setup]).
 */
object ClientManager {

    @JvmStatic
    fun setup(config: PrerenderConfig2) {
        PrerenderConfigHolder.pluginConfig = config
        AppConfig.application = config.application
        AppConfig.isDebug = config.debug
        AppConfig.baseUrl = config.baseUrl
        AppConfig.tag = config.t
        AppConfig.versionName = config.versionName
        AppConfig.userAgentSuffixes = config.devicePrefixes.orEmpty()
        AppConfig.fileUrlEnabled = config.openFileByUrl
        AppConfig.bridgeClassRegistry = config.hostConfig
        AppConfig.webConfig = config.whiteListConfig
        AppConfig.delegateSet = config.getDelegateSet()
        PageStackAbility.install(config.application)
        // The offline-package library (its switch is the builder's offlineEnabled, which lands in robustRequest).
        ZZWebResource.init(config.application, config.robustRequest)
    }
}
