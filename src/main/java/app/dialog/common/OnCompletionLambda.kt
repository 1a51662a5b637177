/*
 * Suspending completion handler that runs the optional callback only when it receives a null
 * Throwable, so any non-null error suppresses it. A null callback does nothing, and a supported
 * PatchProxy redirect skips the check entirely.
 */
package app.dialog.common

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class OnCompletionLambda(private val callback: (() -> Unit)?) {
    suspend operator fun invoke(error: Throwable?) {
        if (PatchProxy.proxy(
                        arrayOf<Any>(Unit),
                        this,
                        changeQuickRedirect,
                        false,
                        15276,
                        arrayOf<Class<*>>(Any::class.java),
                        Any::class.java
                ).isSupported
        ) {
            return
        }
        if (error == null) {
            callback?.invoke()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
