/*
 * Wraps an optional no-argument callback as a suspending invoke so it can run as a coroutine step.
 * A supported PatchProxy redirect skips the callback, and a null callback makes invoke a no-op.
 */
package app.dialog.common

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class InvokeCallbackLambda(private val callback: (() -> Unit)?) {
    suspend operator fun invoke() {
        if (PatchProxy.proxy(
                        arrayOf<Any>(Unit),
                        this,
                        changeQuickRedirect,
                        false,
                        15272,
                        arrayOf<Class<*>>(Any::class.java),
                        Any::class.java
                ).isSupported
        ) {
            return
        }

        callback?.invoke()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
