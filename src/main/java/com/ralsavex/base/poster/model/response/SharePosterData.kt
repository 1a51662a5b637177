/*
 * Holds the image URL and title of one share poster; both may be null.
 */
package com.ralsavex.base.poster.model.response

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
data class SharePosterData(
    val imgUrl: String?,
    val title: String?,
){
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
