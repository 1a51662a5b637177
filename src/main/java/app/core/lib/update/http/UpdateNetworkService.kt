/*
 * Sends the update check as a synchronous OkHttp call, with parameters as a form body or as query
 * parameters, and returns the response body as text.
 */
package app.core.lib.update.http

import app.core.lib.update.service.UpdateServiceInterface
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/** The update check over OkHttp. */
class UpdateNetworkService : UpdateServiceInterface {
    /**
     * The client is created on the first request, not with the service.
     */
    private val client: OkHttpClient by lazy { NBSOkHttp3Instrumentation.init() }

    override fun post(url: String, params: Map<String, Any?>): String {
        val form = FormBody.Builder()
        // Null values are left out; others are sent as their toString().
        params.forEach { (k, v) -> if (v != null) form.add(k, v.toString()) }
        return call(Request.Builder().url(url).post(form.build()).build())
    }

    override fun get(url: String, params: Map<String, Any?>): String {
        val builder = HttpUrl.get(url).newBuilder()
        params.forEach { (k, v) -> if (v != null) builder.addQueryParameter(k, v.toString()) }
        return call(Request.Builder().url(builder.build()).get().build())
    }

    /**
     * Blocks the caller's thread; a non-2xx status still returns its body, a missing body returns
     * "", and use closes the response.
     */
    private fun call(request: Request): String =
        client.newCall(request).execute().use { it.body()?.string() ?: "" }
}
