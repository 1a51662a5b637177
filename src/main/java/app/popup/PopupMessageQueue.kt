/*
 * Keeps pending popup messages in insertion order for PopupWindowManager, which reads the head
 * with peekMessage and removes entries itself. The constructor argument 6 is only the initial
 * ArrayList capacity, not a size limit.
 */
package app.popup

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PopupMessageQueue : ArrayList<PopupMessage>(6) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun peekMessage(): PopupMessage? {
        val quickRedirect = changeQuickRedirect
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 16104, arrayOf(), PopupMessage::class.java)
            if (proxy.isSupported) {
                return proxy.result as PopupMessage?
            }
        }
        // Returns the head without removing it, or null when the queue is empty.
        return if (size > 0) get(0) else null
    }

    override fun clear() {
        val quickRedirect = changeQuickRedirect
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 16107, arrayOf<Class<Any>?>(), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
        }
        super.clear()
    }
}
