/*
 * Startup task, run after CoreModule, that sets up networking in two ordered steps. First
 * NetworkManager.init runs with a config that registers CoreNetworkInitializer. Then a
 * NetworkClient is created with a fixed base URL, the call adapter factory and a JSON instance,
 * and is stored in NetworkClientHolder for callers to use.
 */
package app.bootstrap

import app.boot.ApplicationConfig
import app.network.NetworkManager
import app.network.call.NetworkCallAdapterFactory
import app.network.call.NetworkClientHolder
import app.network.client.NetworkClient
import app.network.client.options.NetworkClientOptions
import app.network.init.NetworkInitConfig
import app.serialization.JsonFactory
import app.startup.task.StartupTask
import app.startup.task.Task

/**
 * NetworkLib 主动初始化
 */
@StartupTask(name = "网络库", dependencies = [CoreModule::class])
class NetworkLibModule : Task {
    override fun execute(config: ApplicationConfig) {
        // SDK 初始化
        val cfgBuilder = NetworkInitConfig.NetworkInitConfigBuilder()
        cfgBuilder.initialized = false
        val cfg = cfgBuilder
            .addInitNetwork(CoreNetworkInitializer)
            .build()
        NetworkManager.init(cfg)

        // NetworkClient
        val optionsBuilder = NetworkClientOptions.NetworkClientOptionsBuilder("https://app.marketplace.example/")
            .addCallAdapterFactory(NetworkCallAdapterFactory.create())
        // gson is assigned on the builder outside the call chain and must be set before build() so
        // that the created options carry it.
        optionsBuilder.gson = JsonFactory.provider.create()
        NetworkClientHolder.client = NetworkClient.create(optionsBuilder.build())
    }
}
