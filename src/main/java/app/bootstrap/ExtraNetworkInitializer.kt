/*
 * Adds the single ExtraRequestInterceptor object to an OkHttp client builder during network setup.
 * The PatchProxy check reads ExtraNetworkTask's redirect field, and a supported result skips
 * adding the interceptor.
 */
package app.bootstrap

import com.meituan.robust.PatchProxy
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork

/**
 * Adds [ExtraRequestInterceptor] to the network client builder.
 */
object ExtraNetworkInitializer : IInitNetwork {

    override fun init(builder: okhttp3.OkHttpClient.Builder) {
        if (!PatchProxy.proxy(arrayOf<Any>(builder), null, ExtraNetworkTask.changeQuickRedirect, true, 5444,
                arrayOf<Class<*>>(okhttp3.OkHttpClient.Builder::class.java), Void.TYPE).isSupported) {
            builder.addInterceptor(ExtraRequestInterceptor)
        }
    }
}
