package app.smallestwidth.display

import com.meituan.robust.ChangeQuickRedirect

/**
 * Patch owner for the library presence check.
 */
object DisplayHolder {
    /**
     * Patch slot consulted while DensityState decides whether the library is present.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect?=null
}
