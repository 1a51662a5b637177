/*
 * Startup task, run after ImModule, that registers a PlaySoundNotify handler with the
 * HandlerRegistry singleton.
 */
package app.bootstrap

import app.boot.ApplicationConfig
import app.message.dispatch.EventHandler
import app.message.dispatch.HandlerRegistry
import app.startup.task.StartupTask
import app.startup.task.Task
import com.ralsavex.module.playsound.im.PlaySoundNotify

/**
 * 播放声音 IM 模块
 * 
 * 依赖：ImModule
 * 
 * 负责播放 IM 通知声音功能
 */
@StartupTask(name = "PlaySoundIm", dependencies = [ImModule::class])
class PlaySoundImModule : Task {
    override fun execute(config: ApplicationConfig) {
        // 1. 注册 IM 通知消息处理器
        val notify = PlaySoundNotify()
        // register takes EventHandler<Any>, so the cast is unchecked and the annotation suppresses
        // that warning.
        @Suppress("UNCHECKED_CAST")
        HandlerRegistry.instance.register(notify as EventHandler<Any>)
    }
}
