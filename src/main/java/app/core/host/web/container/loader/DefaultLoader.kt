package app.core.host.web.container.loader

import webview.bridge.registry.BridgeClassRegistry

/**
 * The host's extra ability classes for the web container. Every ability of the app is already
 * listed by the bridge registry (`app.kraken.bridge.AbilityRegistry`), so the host adds none.
 */
class DefaultLoader : BridgeClassRegistry {
    override fun getLocalClasses(): List<Class<*>> = emptyList()

    override fun getRemoteClasses(): List<Class<*>> = emptyList()
}
