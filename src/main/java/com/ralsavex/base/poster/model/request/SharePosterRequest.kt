/*
 * Groups four nullable strings for a share poster request; @Keep stops code shrinking from
 * renaming or removing the class and its fields.
 */
package com.ralsavex.base.poster.model.request

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
data class SharePosterRequest(
        val scene: String?,
        val extParamJson: String?,
        val pictureType: String?,
        val pageUrl: String?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
