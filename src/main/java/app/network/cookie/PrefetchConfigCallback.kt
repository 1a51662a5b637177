/*
 * Receives the Retrofit result of the prefetch config request, logs success or failure, and hands
 * the config, or null, to the wrapped callback on the main dispatcher. Both handlers first let a
 * PatchProxy patch take over and return early if it does.
 */
package app.network.cookie

import app.log.Logger
import app.base.ui.anim.state.CoroutineUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.prefetch.PrefetchConfig
import com.ralsavex.module.network.retrofitzz.ZZRespData as ZZResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 拉取预取配置的回调，结果通过协程交给 callback
 */
internal class PrefetchConfigCallback(val callback: Function1<PrefetchConfig?, Unit>) :
    Callback<ZZResp<PrefetchConfig>> {
    public override fun onFailure(call: Call<ZZResp<PrefetchConfig>>, t: Throwable) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(call, t),
                this,
                changeQuickRedirect,
                false,
                12177,
                arrayOf<Class<*>>(Call::class.java, Throwable::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        Logger.error("[WebPrefetch] load_prefetch_config_failed", t)
        // A transport failure still invokes the callback, with null, launched in GlobalScope on
        // Dispatchers.Main.
        CoroutineUtils.launchScoped(GlobalScope, Dispatchers.Main) { callback.invoke(null) }
    }

    public override fun onResponse(
        call: Call<ZZResp<PrefetchConfig>>,
        response: Response<ZZResp<PrefetchConfig>>
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(call, response),
                this,
                changeQuickRedirect,
                false,
                12176,
                arrayOf<Class<*>>(Call::class.java, Response::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val body = response.body()
        // Success means a body with respCode 0. A missing body or any other code only changes
        // which line is logged.
        if (body != null && body.respCode == 0) {
            Logger.log("[WebPrefetch] load_prefetch_config_succeed")
        } else {
            Logger.log("[WebPrefetch] load_prefetch_config_failed")
        }
        // respData is passed on even when respCode is not 0, and only a null body yields null.
        // Delivery moves to the main dispatcher, as in onFailure.
        CoroutineUtils.launchScoped(GlobalScope, Dispatchers.Main) { callback.invoke(body?.respData) }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
