package app.image.config

import com.meituan.robust.ChangeQuickRedirect

/**
 * Holder of the image-pipeline patch redirect.
 */
object SharedHolder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
