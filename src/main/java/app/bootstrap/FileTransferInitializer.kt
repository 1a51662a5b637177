/*
 * Startup task that initializes DownloadManager with the application context.
 */
package app.bootstrap

import app.core.lib.filetransfer.DownloadManager
import app.boot.ModuleConfig
import app.startup.task.StartupTask
import app.startup.task.Task
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Name：FileTransferInitializer
 * Des：初始化文件下载管理类
 */
@StartupTask(name = "FileTransfer")
class FileTransferInitializer : Task {
    override fun execute(config: ModuleConfig) {
        // When a Robust patch handles execute, the initialization below is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(config), this, changeQuickRedirect, false, 5423,
                arrayOf<Class<*>>(ModuleConfig::class.java), Void.TYPE).isSupported) {
            return
        }
        // Receives the application context, which lives as long as the process.
        DownloadManager.initialize(config.application.applicationContext)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
