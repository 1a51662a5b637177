/*
 * Sends a request down the OkHttp chain again when the server answers with a 5xx status. It
 * returns the last response, whatever its code.
 */
package host.http

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Desc: 重试拦截器
 */
class RetryInterceptor(maxRetry : Int) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val patch = PatchProxy.proxy(arrayOf<Any>(chain), this, changeQuickRedirect, false, 11725, arrayOf<Class<*>?>(Interceptor.Chain::class.java), Response::class.java)
        return if (patch.isSupported) {
            patch.result as Response
        } else {
            val request: Request = chain.request()
            var response = chain.proceed(request)
            // The check retryNum++ < 2 passes only for 0 and 1. A server that keeps answering 503
            // is therefore called three times in all before that response is returned.
            var retryNum = 0
            // 5xx时最多重试2次
            while (response != null && response.code() in 500..599 && retryNum++ < 2) {
                // 不成功, 重试之前, 需要先关闭返回处理
                response.close()
                response = chain.proceed(request)
            }
            response
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
