/*
 * Wraps a share poster reply: a code, a SharePosterData payload and an error message, each
 * nullable and defaulting to null.
 */
package com.ralsavex.base.poster.model.response

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
data class SharePosterResponse(
    val respCode: Int? = null,
    val respData: SharePosterData? = null,
    val errorMsg: String? = null
){
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
