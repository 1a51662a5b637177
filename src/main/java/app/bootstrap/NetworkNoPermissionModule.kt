/*
 * Startup task for the PRIVACY_NOT_GRANTED stage, run after CoreModule, that makes NetworkManager
 * and NetworkClientHolder.client available before privacy consent is given.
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
import com.ralsavex.module.core.boot.Stage

/**
 * NetworkLib 主动初始化（“无权限阶段”，即 privacy 未 grant 的 Stage）
 */
@StartupTask(
    name = "网络库无权限",
    stage = Stage.PRIVACY_NOT_GRANTED,
    dependencies = [CoreModule::class]
)
/**
 * Runs in the PRIVACY_NOT_GRANTED stage. It repeats NetworkLibModule's steps.
 */
class NetworkNoPermissionModule : Task {
    /**
     * Both this task and NetworkLibModule call NetworkManager.init and assign
     * NetworkClientHolder.client. When both run, the later task performs these steps again with
     * the same base URL, adapter and JSON provider.
     */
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
        optionsBuilder.gson = JsonFactory.provider.create()
        // A client created here is replaced if NetworkLibModule runs afterward and assigns a new
        // one.
        NetworkClientHolder.client = NetworkClient.create(optionsBuilder.build())
    }
}
