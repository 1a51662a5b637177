package com.ralsavex.luxurybusiness.module.utils

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from stripping or renaming the deserialized fields.
 */
@Keep
class UserInfo {
    companion object {
        const val KEY = "zzUserInfo"
    }

    // Filled in by deserialization; the field names must stay as they are.
    val zzppu: String? = null
    val zzuid: String? = null
}
