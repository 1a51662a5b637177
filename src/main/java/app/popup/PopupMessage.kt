/*
 * Holds one popup request: the activity it belongs to, the position slot it occupies, its type,
 * whether it waits for a particular activity, and the Runnable that displays it. Each method first
 * offers the call to the Robust PatchProxy, and when changeQuickRedirect is set and the proxy
 * reports the call as supported, the proxy's result is returned instead of the body.
 */
package app.popup

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.WeakReference

class PopupMessage {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Held weakly, so a queued message does not keep its activity alive, and get() returns null
     * once the activity is collected.
     */
    var parent: WeakReference<Activity>? = null
    var position = 0
    var popupType: Int? = 0
    var isTargetShow = false
    @JvmField
    var callback: Runnable? = null
    fun getCallback(): Runnable {
        val quickRedirect = changeQuickRedirect
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 16099, arrayOf<Class<Any>?>(), Runnable::class.java)
            if (proxy.isSupported) {
                return proxy.result as Runnable
            }
        }
        // A null callback throws here, so callback must be set before the message is shown or
        // printed.
        return callback ?: throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")
    }

    override fun toString(): String {
        val quickRedirect = changeQuickRedirect
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 16101, arrayOf<Class<Any>?>(), String::class.java)
            if (proxy.isSupported) {
                return proxy.result as String
            }
        }
        // Goes through getCallback, so printing a message with no callback throws; priority,
        // isShow and the fields after it up to desc are fixed literals, not state.
        return "PopupMessage(parent=" +
                parent +
                ", position=" +
                position +
                ", popupType=" +
                popupType +
                ", priority=" +
                0L +
                ", isShow=" +
                true +
                ", isDelayShow=" +
                false +
                ", id=" +
                null +
                ", isGeneralWindow=" +
                null +
                ", desc=" +
                null +
                ", isTargetShow=" +
                isTargetShow +
                ", callback=" +
                getCallback() +
                ')'
    }
}
