/*
 * Adds the single CoreRequestInterceptor object to an OkHttp client builder during network setup.
 * The PatchProxy check reads CoreNetworkTask's redirect field, and a supported result skips adding
 * the interceptor.
 */
package app.bootstrap

import com.meituan.robust.PatchProxy
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork

/**
 * Adds [CoreRequestInterceptor] to the network client builder.
 */
object CoreNetworkInitializer : IInitNetwork {

    override fun init(builder: okhttp3.OkHttpClient.Builder) {
        if (!PatchProxy.proxy(arrayOf<Any>(builder), null, CoreNetworkTask.changeQuickRedirect, true, 5441,
                arrayOf<Class<*>>(okhttp3.OkHttpClient.Builder::class.java), Void.TYPE).isSupported) {
            builder.addInterceptor(CoreRequestInterceptor)
        }
    }
}
