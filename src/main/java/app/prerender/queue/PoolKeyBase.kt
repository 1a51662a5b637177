/*
 * Sealed base class that holds one nullable string key, exposed as a Java field, and has no
 * behavior of its own.
 */
package app.prerender.queue

import androidx.annotation.RestrictTo
import com.meituan.robust.ChangeQuickRedirect

@RestrictTo(RestrictTo.Scope.LIBRARY)
sealed class PoolKeyBase(@JvmField val key: String?) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
