/*
 * Any message sent to this Handler relaunches the app's launch activity in a fresh task and then
 * kills the current process.
 */
package app.privacy

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Process
import app.service.ServiceLocator

/**
 * 重启应用的Handler。
 *
 */
class RestartHandler(private val intent: Intent?, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        // 重启应用。
        val context = ServiceLocator.app.topActivity ?: ServiceLocator.app.applicationContext
        try {
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            val target = this.intent ?: intent
            // A supplied intent is retargeted to the launcher's component. If the package has no
            // launch intent, the component is set to null.
            target?.setComponent(intent?.component)
            target?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(target)
        } catch (e: Throwable) {
        }
        // The process is killed even when starting the activity failed, because the catch block
        // swallows every Throwable.
        Process.killProcess(Process.myPid())
    }
}
