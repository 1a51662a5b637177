/*
 * Holds one Retrofit instance, built the first time client.value is read. It sends requests
 * through the shared OkHttp builder plus the cookie interceptor, to a fixed base URL, with Gson
 * conversion. ApiClientFactory is the lazy initializer, and each of its steps can be taken over by
 * a PatchProxy patch before the default build runs.
 */
package app.network.cookie

import host.http.OkHttpClientHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 懒加载的 Retrofit 实例
 */
internal object ApiClientHolder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Initialization is synchronized on ApiClientHolder itself as the lock, so concurrent first
     * reads build only one Retrofit.
     */
    @JvmField
    val client: Lazy<Retrofit> = lazy(this, ApiClientFactory)

    @NBSInstrumented
    private object ApiClientFactory : () -> Retrofit {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        public override fun invoke(): Retrofit {
            // When a patch reports isSupported, its result is cast to Retrofit and returned in
            // place of the built client. Otherwise a second patch hook gets the same chance before
            // the default build.
            val patchResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                12188,
                arrayOf<Class<*>>(),
                Any::class.java
            )
            return if (patchResult.isSupported) patchResult.result as Retrofit else {
                val patchResult1 = PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    12186,
                    arrayOf<Class<*>>(),
                    Retrofit::class.java
                )
                if (patchResult1.isSupported) patchResult1.result as Retrofit else {
                    val builder: OkHttpClient.Builder =
                        OkHttpClientHolder.createBuilder()
                    // Every call made through this client passes through
                    // CookieInterceptor.instance.
                    builder.addInterceptor(CookieInterceptor.instance)
                    val client: OkHttpClient =
                        NBSOkHttp3Instrumentation.builderInit(builder)
                    val retrofitBuilder = Retrofit.Builder()
                    retrofitBuilder.baseUrl("https://config.marketplace.example/")
                    retrofitBuilder.client(client)
                    // The converter factory must be in the builder's list before build() builds the
                    // instance.
                    val create = GsonConverterFactory.create()
                    retrofitBuilder.addConverterFactory(create)
                    retrofitBuilder.build()
                }
            }
        }
    }
}
