/*
 * Provides a lazily built OkHttp client with 20-second connect, read and write timeouts, passed
 * through NBS instrumentation. It also provides an adapter that turns OkHttp callbacks into
 * LogCallback results. In debug mode the builder gets an SSL socket factory backed by the
 * platform's default X509 trust manager; otherwise the builder keeps its own default.
 * CallbackAdapter reports success only when the response body is exactly "true".
 */
package app.lego.upload

import app.lego.callback.LogCallback
import app.lego.log.LegoLogger
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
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

    /**
     * This field is public and mutable, so setting it to null makes the next clientInstance read
     * build a new client.
     */
    var client: OkHttpClient? = null

    /**
     * Builds the client on the first read and returns the same instance on later reads.
     */
    val clientInstance: OkHttpClient
        get() {

            if (client == null) {
                val builder = OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)

                configureSsl(builder)

                // The instrumentation wrapper builds the client from the configured builder, so
                // the timeouts and SSL settings must be applied before this call.
                client = NBSOkHttp3Instrumentation.builderInit(builder)
            }

            return client!!
        }

    private fun configureSsl(builder: OkHttpClient.Builder) {
        // In debug mode, use the platform's default trust store explicitly.
        if (logger.debug) {
            try {
                val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // A null KeyStore makes the factory use the system's default trust anchors.
                factory.init(null as KeyStore?)
                val defaultTrustManager = factory.trustManagers
                    .filterIsInstance<X509TrustManager>()
                    .first()
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, arrayOf<TrustManager>(defaultTrustManager), SecureRandom())
                builder.sslSocketFactory(sslContext.socketFactory, defaultTrustManager)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
    }

    internal class CallbackAdapter(val listener: LogCallback?) :
        Callback {

        @Throws(IOException::class)
        override fun onResponse(call: Call, response: Response) {
            val body = response.body()
            // string() reads the whole body. A null body gives null, which is reported as a
            // failure with an empty message.
            val string = body?.string()
            // Success needs the body to be exactly "true"; "True" or "true\n" count as failure.
            // The text is passed on as the response either way.
            listener?.onResult("true" == string, string ?: "")
        }

        override fun onFailure(call: Call, e: IOException) {
            // A network error is reported as a failure with the exception message, or "" when
            // there is none.
            listener?.onResult(false, e.message ?: "")
        }
    }

    companion object {
        private const val TIMEOUT = 20L
    }
}
