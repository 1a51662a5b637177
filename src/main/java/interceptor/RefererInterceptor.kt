/*
 * OkHttp interceptor that leaves a request alone if it already has a zzreferer header. Otherwise
 * it adds RefererProvider.buildReferer's value under both zzreferer and referer before proceeding.
 */
package interceptor

import activity.RefererProvider
import okhttp3.Interceptor
import okhttp3.Response

class RefererInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var r = chain.request()
        if (r.header("zzreferer") == null) {
            val referer = RefererProvider.buildReferer()
            r = r.newBuilder().addHeader("zzreferer", referer).addHeader("referer", referer).build()
        }
        val response = chain.proceed(r)
        return response
    }
}
