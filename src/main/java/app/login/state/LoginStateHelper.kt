/*
 * Holds only a mutable static changeQuickRedirect field and no behaviour.
 */
package app.login.state

import com.meituan.robust.ChangeQuickRedirect

object LoginStateHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
