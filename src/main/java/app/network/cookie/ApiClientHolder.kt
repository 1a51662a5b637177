package app.network.cookie

import host.http.OkHttpClientHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import k.w
import kotlin.jvm.functions.Function0
import n.o_2

/**
 * 懒加载的 Retrofit 实例
 */
internal object ApiClientHolder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Built once on first access; passing this makes the lazy initialization synchronize on the
     * holder object.
     */
    @JvmField
    val client: Lazy<o_2> = lazy(this, ApiClientFactory)

    @NBSInstrumented
    private object ApiClientFactory : Function0<o_2> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        public override fun invoke(): o_2 {
            val patchResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                12188,
                arrayOf<Class<*>>(),
                Any::class.java
            )
            return if (patchResult.isSupported) patchResult.result as o_2 else {
                val patchResult1 = PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    12186,
                    arrayOf<Class<*>>(),
                    o_2::class.java
                )
                if (patchResult1.isSupported) patchResult1.result as o_2 else {
                    val builder: w.b_2 =
                        OkHttpClientHolder.createBuilder()
                    // Every request sent by this client passes through CookieInterceptor.
                    builder.a(CookieInterceptor)
                    val client: w =
                        NBSOkHttp3Instrumentation.builderInit(builder)
                    val builder2 = o_2.b_2()
                    // Keep the trailing slash: relative endpoint paths such as the prefetch config
                    // path are appended to this base.
                    builder2.a("https://config.marketplace.example/")
                    builder2.c(client)
                    // The converter factory must be in the builder's list before b() builds the
                    // instance.
                    val create = n.r.a.a.c()
                    builder2.d.add(create)
                    builder2.b()
                }
            }
        }
    }
}
