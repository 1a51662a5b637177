package app.lego.upload

import app.lego.callback.LogCallback
import app.lego.log.LegoLogger
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import k.d_2
import k.e0
import k.w
import java.io.IOException
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

@NBSInstrumented
class LegoNetworkClient(
    val logger: LegoLogger,
    private val sslEnabled: Boolean
) {

    var client: w? = null

    /**
     * Built on first access and reused after that; assigning client replaces the cached instance.
     */
    val clientInstance: w
        get() {

            if (client == null) {
                val builder = w.b_2()
                    .b(TIMEOUT, TimeUnit.SECONDS)
                    .f(TIMEOUT, TimeUnit.SECONDS)
                    .h(TIMEOUT, TimeUnit.SECONDS)

                configureSsl(builder)

                client = NBSOkHttp3Instrumentation.builderInit(builder)
            }

            return client!!
        }

    private fun configureSsl(builder: w.b_2) {
        // In debug mode, use the platform's default trust store explicitly.
        if (logger.debug) {
            try {
                val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                factory.init(null as KeyStore?)
                val defaultTrustManager = factory.trustManagers
                    .filterIsInstance<X509TrustManager>()
                    .first()
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, arrayOf<TrustManager>(defaultTrustManager), SecureRandom())
                builder.g(sslContext.socketFactory, defaultTrustManager)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
    }

    internal class CallbackAdapter(val listener: LogCallback?) :
        k.e_2 {

        @Throws(IOException::class)
        override fun a(call: d_2, response: e0) {
            val body = response.g_3
            val string = body?.string()
            // Success only when the body text is exactly "true"; a missing body gives false with
            // "".
            listener?.onResult("true" == string, string ?: "")
        }

        override fun b(call: d_2, e: IOException) {
            // Passes the exception message, or "" when it is null.
            listener?.onResult(false, e.message ?: "")
        }
    }

    companion object {
        private const val TIMEOUT = 20L
    }
}
