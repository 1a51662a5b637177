/*
 * Runs as the startup task named LocalStorage: it opens the storage database through
 * StorageManager, then launches an IO coroutine that purges rows whose last use is older than 90
 * days.
 */
package app.webstorage

import android.util.Log
import app.boot.ModuleConfig
import app.startup.task.StartupTask
import app.startup.task.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * local storage启动器 在初始阶段时，实现 local storage 的 dao 构造与赋值操作
 *
 */
@StartupTask(name = "LocalStorage")
class CoreModule : Task {


    override fun execute(config: ModuleConfig) {
        val context = config.application

        // 数据库初始化
        StorageManager.init(context)

        // 删除未使用超过 3 个月的数据
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The cutoff is now minus 7,776,000,000 ms (90 days), and rows with last_use_time
                // strictly below it are deleted; a null dao makes this a no-op.
                StorageManager.dao?.deleteExpired(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(90))
            } catch (throwable: Throwable) {
                Log.w("WebLocalStorage", "delete expired error", throwable)
            }
        }
    }

}
