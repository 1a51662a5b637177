package app.bootstrap

import com.meituan.robust.PatchProxy
import java.io.IOException
import k.a0
import k.e0
import k.t

/**
 * Rebuilds the outgoing request and passes it on down the chain.
 */
object ExtraRequestInterceptor : t {

    @Throws(IOException::class)
    override fun intercept(chain: t.a): e0 {
        val result = PatchProxy.proxy(arrayOf<Any>(chain), null, ExtraNetworkTask.changeQuickRedirect, true, 5443,
            arrayOf<Class<*>>(t.a::class.java), e0::class.java)
        val response: e0
        if (result.isSupported) {
            response = result.result as e0
        } else {
            val request: a0 = chain.D()
            // Builds a new request from the incoming one with nothing altered, then proceeds with
            // it.
            val newRequest: a0 = a0.a(request).a()
            // An IOException from proceeding is not caught here and reaches the caller.
            response = chain.c(newRequest)
        }
        return response
    }
}
