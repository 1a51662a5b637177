/*
 * Startup task on the IO dispatcher that hands the application to UsageRecorder.init.
 */
package app.permission.request

import app.boot.ModuleConfig
import app.startup.task.StartupTask
import app.startup.task.Task
import app.startup.task.TaskDispatcher

/**
 * 启动任务：打开场景授权数据库并载入已保存的场景授权记录。
 */
@StartupTask(name = "场景权限记录", dispatcher = TaskDispatcher.IO)
class UsageSceneInitializer : Task {
    override fun execute(config: ModuleConfig) {
        UsageRecorder.init(config.application)
    }
}
