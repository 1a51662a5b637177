/*
 * Adapts a non-null callback that takes a Long into a suspending invoke that passes the value
 * straight through. PatchProxy is consulted first with Unit as its only argument. A supported
 * redirect returns without calling the callback.
 */
package app.dialog.common

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LongValueCallbackLambda(private val callback: (Long) -> Unit) {
    suspend operator fun invoke(value: Long) {
        if (PatchProxy.proxy(
                        arrayOf<Any>(Unit),
                        this,
                        changeQuickRedirect,
                        false,
                        15279,
                        arrayOf<Class<*>>(Any::class.java),
                        Any::class.java
                ).isSupported) {
            return
        }
        return callback.invoke(value)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
