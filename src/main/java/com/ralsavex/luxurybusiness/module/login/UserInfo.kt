/*
 * Holds four nullable identifier strings, all null at construction, with KEY as an associated
 * constant name; @Keep stops shrinking from removing or renaming them.
 */
package com.ralsavex.luxurybusiness.module.login

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
class UserInfo {

    val zzppu: String? = null
    val zzuid: String? = null
    val childPpu: String? = null
    val childUid: String? = null

    companion object {
        const val KEY = "zzUserInfo"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
