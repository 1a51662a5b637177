/*
 * Answers once per process whether the smallest-width dimens library class can be loaded, and
 * holds the flag that limits initialization to a single run.
 */
package app.res.dimen2

import app.smallestwidth.display.DisplayHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.atomic.AtomicBoolean

object DensityState {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    val isLibraryPresent: Boolean = run {
        val patch = PatchProxy.proxy(
            arrayOf<Any>(),
            DisplayHolder,
            DisplayHolder.changeQuickRedirect,
            false,
            5387,
            arrayOf<Class<*>>(),
            Boolean::class.java
        )
        // A patch on DisplayHolder's redirect may supply the answer; otherwise any Throwable from
        // the class lookup counts as absent.
        if (patch.isSupported) {
            patch.result as Boolean
        } else {
            try {
                Class.forName("com.ralsavex.lib.smallestwidthdimens.SmallestWidthDimens")
                true
            } catch (e: Throwable) {
                false
            }
        }
    }
    val initialized: AtomicBoolean = AtomicBoolean(false)
}
