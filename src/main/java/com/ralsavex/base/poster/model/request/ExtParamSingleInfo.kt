/*
 * Holds a single nullable info id, and @Keep keeps its name and field intact through code
 * shrinking.
 */
package com.ralsavex.base.poster.model.request

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
data class ExtParamSingleInfo(
        val infoId: String?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
