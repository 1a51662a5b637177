/*
 * Acts as an OkHttp interceptor that copies each outgoing request through newBuilder().build() and
 * forwards the copy with chain.proceed, returning the downstream response unchanged. When
 * PatchProxy, keyed on CoreNetworkTask's redirect field, reports the call as supported, its
 * Response is returned instead and the chain is not advanced.
 */
package app.bootstrap

import com.meituan.robust.PatchProxy
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Rebuilds the outgoing request and passes it on down the chain.
 */
object CoreRequestInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val result = PatchProxy.proxy(arrayOf<Any>(chain), null, CoreNetworkTask.changeQuickRedirect, true, 5440,
            arrayOf<Class<*>>(Interceptor.Chain::class.java), Response::class.java)
        val response: Response
        if (result.isSupported) {
            response = result.result as Response
        } else {
            val request: Request = chain.request()
            // Nothing is set on the builder, so the copy has the same URL, method, headers and
            // body.
            val newRequest: Request = request.newBuilder().build()
            response = chain.proceed(newRequest)
        }
        return response
    }
}
