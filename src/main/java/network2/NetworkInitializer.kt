/*
 * Adds a RefererInterceptor to the OkHttp client builder it is given, as an application
 * interceptor.
 */
package network2

import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork
import interceptor.RefererInterceptor
import okhttp3.OkHttpClient

/**
 * 注册Referer拦截器
 */
class NetworkInitializer : IInitNetwork {

    override fun init(builder: OkHttpClient.Builder) {
        builder.addInterceptor(RefererInterceptor())
    }

}
