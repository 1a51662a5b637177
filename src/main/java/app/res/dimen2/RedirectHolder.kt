/*
 * Redirect dpToPx consults for its rounding, scaling and density steps.
 */
package app.res.dimen2

import com.meituan.robust.ChangeQuickRedirect

object RedirectHolder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
