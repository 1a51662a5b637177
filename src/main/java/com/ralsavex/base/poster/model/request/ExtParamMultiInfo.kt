package com.ralsavex.base.poster.model.request

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

/**
 * Wrapper object for passing multiple info ids and share user id info
 * @param shareUid User's share Id
 * @param infoIds Info ids
 */
@Keep
data class ExtParamMultiInfo(
        val shareUid: String?,
        val infoIds: List<String>?
){
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
