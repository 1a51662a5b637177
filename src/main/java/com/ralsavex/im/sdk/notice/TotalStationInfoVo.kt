/*
 * Describes one banner popup: a type tag, optional title, content, picture URI and jump URI, plus
 * a drawable id defaulting to the private-letter icon.
 */
package com.ralsavex.im.sdk.notice

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
class TotalStationInfoVo(
    val type: String,
    val title: String? = null,
    val content: String? = null,
    val pic: String? = null,
    val jumpUri: String? = null,
    val placeId: Int = R.drawable.imnotice_ic_private_letter,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
