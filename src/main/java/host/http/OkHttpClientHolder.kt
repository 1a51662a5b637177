/*
 * Builds and holds the single OkHttpClient that WebViewRequest uses for its calls. createBuilder
 * sets 20-second connect, read and write timeouts and adds a RetryInterceptor for 5xx responses.
 * When AppConfig.isDebug is set, it also installs a TLS socket factory backed by
 * TrustAllCertsManager. sOkHttpClient is built from that builder once, at object initialisation,
 * after passing through NBSOkHttp3Instrumentation.builderInit, and client hands out that instance.
 * Each entry point first asks PatchProxy and returns its result instead when isSupported is true.
 */
package host.http

import androidx.annotation.RestrictTo
import app.webview.AppConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/**
 * Desc: okhttp客户端单例
 */
@NBSInstrumented
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object OkHttpClientHolder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Built eagerly when the object is first initialised, so AppConfig.isDebug is read at that
     * moment. Later changes to the flag do not alter this client.
     */
    @JvmField
    val sOkHttpClient: OkHttpClient = NBSOkHttp3Instrumentation.builderInit(createBuilder())

    val client: OkHttpClient
        get() {
            val patch = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 11712, arrayOfNulls<Class<*>?>(0), OkHttpClient::class.java)
            return if (patch.isSupported) {
                patch.result as OkHttpClient
            } else sOkHttpClient
        }

    fun createBuilder(): OkHttpClient.Builder {
        val patch = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 11713, arrayOfNulls<Class<*>?>(0), OkHttpClient.Builder::class.java)
        if (patch.isSupported) {
            return patch.result as OkHttpClient.Builder
        }

        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        builder.connectTimeout(20, TimeUnit.SECONDS)
        builder.readTimeout(20, TimeUnit.SECONDS)
        builder.writeTimeout(20, TimeUnit.SECONDS)
        builder.addInterceptor(RetryInterceptor(2))
        //调试环境下的https证书配置
        if (AppConfig.isDebug) {
            try {
                // A supported patch can supply the trust-manager array instead. Its first element
                // must be an X509TrustManager, or the cast at sslSocketFactory throws into the
                // catch below.
                val trustPatch = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 11714, arrayOfNulls<Class<*>?>(0), Array<TrustManager>::class.java)
                val trustAllCerts: Array<TrustManager> = if (trustPatch.isSupported) {
                    trustPatch.result as Array<TrustManager>
                } else {
                    arrayOf<TrustManager>(
                        TrustAllCertsManager()
                    )
                }
                // Install the trust manager
                val sslContext: SSLContext = SSLContext.getInstance("TLS")
                // init must run before getSocketFactory, which throws IllegalStateException on an
                // uninitialised context.
                sslContext.init(null, trustAllCerts, SecureRandom())
                // Create an ssl socket factory with our trust manager
                val sslSocketFactory: SSLSocketFactory = sslContext.getSocketFactory()
                builder.retryOnConnectionFailure(true)
                builder.sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
            } catch (e: Throwable) {
                // Any failure in the debug TLS setup is only printed. The builder is still
                // returned with its timeouts and interceptor already applied.
                e.printStackTrace()
            }
        }
        return builder
    }


}
