/*
 * Holds one mutable, nullable ChangeQuickRedirect reference, null until something assigns it.
 */
package app.start.patch

import com.meituan.robust.ChangeQuickRedirect

object PatchHolder {
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
