/*
 * Lists four placement options for a placeholder: CENTER, AUTO, TOP_MARGIN_20 and TOP.
 */
package app.placeholder

import com.meituan.robust.ChangeQuickRedirect

enum class PlaceHolderPosition {
    CENTER, AUTO, TOP_MARGIN_20, TOP;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? =
            null
    }
}
