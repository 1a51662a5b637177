/*
 * Declares a Retrofit POST that sends a RequestVo with an optional child user id as the JSON body
 * and returns a NetworkCall wrapping a ResponseVo.
 */
package com.ralsavex.luxurybusiness.module.login

import androidx.annotation.Keep
import app.network.call.NetworkCall
import com.meituan.robust.ChangeQuickRedirect
import retrofit2.http.Body
import retrofit2.http.POST

interface UserLoginStatusApi {

    @POST("/api/luxuryrecycle/checkMerchantLogin")
    fun checkMerchantLogin(@Body requestVo: RequestVo): NetworkCall<ResponseVo>

    @Keep
    class RequestVo {

        var childUserId: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }

    @Keep
    class ResponseVo {

        /**
         * Nullable, so a response that omits the field leaves it null rather than false.
         */
        val invalid: Boolean? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    }

}
