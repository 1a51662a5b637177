/*
 * Holds the one shared Tracker, whose client SecondaryTracker writes through.
 */
package app.track

import com.meituan.robust.ChangeQuickRedirect

object TrackerHolder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val tracker = Tracker()
}
