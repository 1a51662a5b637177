/*
 * Holds one mutable, nullable ChangeQuickRedirect reference, null until something assigns it.
 */
package view.tracking

import com.meituan.robust.ChangeQuickRedirect

object ViewPatchHolder {
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
