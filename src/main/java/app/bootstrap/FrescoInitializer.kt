/*
 * Startup task that initializes Fresco with an image pipeline built on the shared OkHttpClient
 * from NetworkManager. A patch on SharedHolder can replace the setup. Otherwise Fresco is
 * initialized only if that has not happened yet, and a failure is printed without stopping
 * startup.
 */
package app.bootstrap

import android.app.Application
import android.content.Context
import app.image.config.PipelineConfigFactory
import app.image.config.SharedHolder
import app.network.NetworkManager
import app.boot.ModuleConfig
import app.startup.task.StartupTask
import app.startup.task.Task
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.facebook.drawee.backends.pipeline.Fresco
import okhttp3.OkHttpClient

/**
 * Name：FrescoInitializer
 * Des：初始化Fresco
 */
@StartupTask(name = "Fresco", dependencies = [NetworkLibModule::class])
class FrescoInitializer : Task {
    override fun execute(config: ModuleConfig) {
        if (PatchProxy.proxy(arrayOf<Any?>(config), this, changeQuickRedirect, false, 5424,
                arrayOf<Class<*>>(ModuleConfig::class.java), Void.TYPE).isSupported) {
            return
        }
        val holder = SharedHolder
        val application: Application = config.application
        // The client is fetched before the patch check, so a patch receives the same instance the
        // pipeline would use.
        val okHttpClient: OkHttpClient = NetworkManager.getOkHttpClient()
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(application, okHttpClient), holder,
                SharedHolder.changeQuickRedirect, false, 6534,
                arrayOf<Class<*>>(Context::class.java, OkHttpClient::class.java), java.lang.Boolean.TYPE)
        // Only isSupported is read, and the Boolean a patch returns is ignored.
        if (!result.isSupported) {
            // 仅在尚未初始化时初始化
            if (!Fresco.hasBeenInitialized()) {
                // Any Exception from building the config or from initialize is caught and printed,
                // so the task returns normally even when setup fails.
                try {
                    Fresco.initialize(application, PipelineConfigFactory.create(application, okHttpClient))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
