/*
 * Contract for a startup step that receives the shared module configuration.
 */
package app.startup.task

import app.boot.ModuleConfig

/**
 * 启动任务接口
 */
interface Task {

    @Throws(IllegalAccessException::class)
    fun execute(config: ModuleConfig)
}
