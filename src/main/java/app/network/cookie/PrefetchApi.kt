/*
 * Retrofit service with one POST call that returns the prefetch config inside a ZZResp envelope.
 */
package app.network.cookie

import com.ralsavex.module.webview.prefetch.PrefetchConfig
import com.ralsavex.module.network.retrofitzz.ZZRespData as ZZResp
import retrofit2.Call
import retrofit2.http.POST

interface PrefetchApi {
    @POST("api/zzoffline/getprefetchconfig")
    fun fetchConfig(): Call<ZZResp<PrefetchConfig>>
}
