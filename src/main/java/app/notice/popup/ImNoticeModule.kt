/*
 * Startup task named ImNotice that registers one ContactPopupNotify with the shared
 * HandlerRegistry.
 */
package app.notice.popup

import app.boot.ModuleConfig
import app.message.dispatch.EventHandler
import app.message.dispatch.HandlerRegistry
import app.startup.task.StartupTask
import app.startup.task.Task
import com.ralsavex.im.sdk.notice.ContactPopupNotify

@StartupTask(name = "ImNotice")
class ImNoticeModule : Task {

    override fun execute(config: ModuleConfig) {
        val notify = ContactPopupNotify()
        // The unchecked cast is needed because the registry reads the real type argument
        // reflectively later.
        @Suppress("UNCHECKED_CAST")
        HandlerRegistry.instance.register(notify as EventHandler<Any>)
    }
}
