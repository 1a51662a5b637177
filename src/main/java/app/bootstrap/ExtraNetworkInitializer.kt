package app.bootstrap

import com.meituan.robust.PatchProxy
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork

/**
 * Adds [ExtraRequestInterceptor] to the network client builder.
 */
object ExtraNetworkInitializer : IInitNetwork {

    override fun init(builder: k.w.b_2) {
        // This is guarded by ExtraNetworkTask's redirect, the same one ExtraRequestInterceptor
        // checks.
        if (!PatchProxy.proxy(arrayOf<Any>(builder), null, ExtraNetworkTask.changeQuickRedirect, true, 5444,
                arrayOf<Class<*>>(k.w.b_2::class.java), Void.TYPE).isSupported) {
            builder.a(ExtraRequestInterceptor)
        }
    }
}
