/*
 * Adds shared request headers to outgoing OkHttp requests whose host ends with one of two fixed
 * suffixes, then passes the request on down the chain. Requests to any other host go through
 * unchanged. The intercept method is final, so subclasses cannot change this step.
 */
package app.network.retry

import android.text.TextUtils
import android.util.Log
import app.network.header.RequestHeaders
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

abstract class NetworkHeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    final override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Common headers are only attached to requests for the app's own hosts
        val host = request.url().host()
        val headers = if (host.endsWith(".market.example") || host.endsWith(".intranet.example")) {
            RequestHeaders.headers()
        } else {
            null
        }
        if (headers != null) {
            val newBuilder = chain.request().newBuilder()
            for (entry in headers.entries) {
                if (entry == null || TextUtils.isEmpty(entry.key)) {
                    continue
                }
                try {
                    val key = entry.key
                    // Removing first leaves exactly one value per key, so an existing header is
                    // replaced rather than duplicated; a null value is sent as an empty string,
                    // and an entry that OkHttp rejects is logged and skipped.
                    newBuilder.removeHeader(key)
                    val value1: String? = entry.value
                    newBuilder.addHeader(key, value1 ?: "")
                } catch (e: Throwable) {
                    Log.w("NetworkHeaderInterceptor", "interceptThrowable $e")
                }
            }
            request = newBuilder.build()
        }
        return chain.proceed(request)
    }
}
