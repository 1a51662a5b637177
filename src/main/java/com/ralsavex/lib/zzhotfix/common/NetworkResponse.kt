/*
 * Holds a response code (default -1), typed data and an error message.
 */
package com.ralsavex.lib.zzhotfix.common

import androidx.annotation.Keep

@Keep
class NetworkResponse<T> {

    companion object

    var respCode = -1

    var respData: T? = null

    var errMsg: String? = null
}
