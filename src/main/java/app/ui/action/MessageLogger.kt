/*
 * Shows container messages to the user as toasts. The INFO style is used for plain messages and
 * the ERROR style for errors.
 */
package app.ui.action

import app.hybrid.core.delegate.ToastDelegate
import app.ui.toast.ToastBuilder
import app.ui.toast.ToastStyle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 使用Toast提示
 */
class MessageLogger : ToastDelegate {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A patch can take over through PatchProxy. Otherwise the message is shown as is, with no
     * length or null handling here.
     */
    override fun logInfo(msg: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 5601, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        ToastBuilder.create(msg, ToastStyle.INFO).show()
    }

    override fun logError(msg: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 5600, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        ToastBuilder.create(msg, ToastStyle.ERROR).show()
    }
}
