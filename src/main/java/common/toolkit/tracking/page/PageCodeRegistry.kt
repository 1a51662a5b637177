package common.toolkit.tracking.page

import com.meituan.robust.ChangeQuickRedirect

/**
 * Page codes for tracking, by activity class name.
 */
object PageCodeRegistry {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val pageCodes = HashMap<String, String>()
}
