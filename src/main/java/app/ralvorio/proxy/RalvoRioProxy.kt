/*
 * Sends ajax requests from web content through a shared OkHttp client and reports each outcome to
 * an AjaxCallback, while NetTracker records timing, headers and bodies under a request id.
 * proxyAjax builds the request (caller headers, User-Agent, Cookie, a Native-Proxy marker and, for
 * POST, an encoded body), enqueues it and then arms a coroutine timeout kept in a map keyed by
 * Call. The response and failure handlers first drop that timeout through cancel; a timeout that
 * fires instead removes itself and cancels the call. Validation, serialization and client faults
 * go through reportError with negative codes, which logs, sends an analytics event, calls
 * onFailure and finishes the tracker entry.
 */
package app.ralvorio.proxy

import android.os.SystemClock
import app.log.Logger
import app.analytics.AnalyticsReporter
import app.webview.AppConfig
import host.http.OkHttpClientHolder
import app.webcontainer.util.UserAgentHelper
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object RalvoRioProxy {

    private val client: OkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        OkHttpClientHolder.client
    }

    private val gson: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Gson()
    }

    /**
     * Concurrent map because entries are added on the calling thread and removed from OkHttp
     * callback threads and timeout coroutines.
     */
    private val pendingCallMap: MutableMap<Call, Job> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ConcurrentHashMap<Call, Job>()
    }

    private val lastRequestId = AtomicLong(0)

    /**
     * Returns a strictly increasing id that is never below elapsedRealtime in ms; the
     * compareAndSet loop retries when another thread advanced the counter first. Example:
     * last=5000 and clock=4990 give 5001, while clock=6000 gives 6000.
     */
    private fun nextRequestId(): Long {
        while (true) {
            val last = lastRequestId.get()
            val next = maxOf(last + 1, SystemClock.elapsedRealtime())
            if (lastRequestId.compareAndSet(last, next)) return next
        }
    }

    private val pendingCalls : MutableMap<Call, Job>
        get() {
            return pendingCallMap
        }

    /**
     * Always returns the request id, even on error; validation errors reach the callback
     * synchronously before returning, while responses and network failures arrive later on an
     * OkHttp thread.
     */
    fun proxyAjax(ajaxUrl: String, method: String?, timeoutSeconds: Long?, headers: Map<String, String?>?, params: Map<String, Any?>?, cookie: String?, userAgentMode: String?, webUrl: String?, callback: AjaxCallback): Long {
        //网络代理请求耗时统计
        val requestId = nextRequestId()
        NetTracker.start(requestId, ajaxUrl, method ?: "POST")
        NetTracker.putRequestHeaders(requestId, headers)

        var requestCall: Call? = null
        try {
            val request = Request.Builder().apply {
                try {
                    // url() throws on a malformed or non-http URL; the return inside the inline
                    // apply leaves proxyAjax itself.
                    url(ajaxUrl)
                } catch (e: Throwable) {
                    reportError(requestId, ajaxUrl, webUrl, callback, -403, "客户端解析url异常")
                    return requestId
                }

                // A Content-Type header with a blank value is still sent as given, but the body
                // keeps this form default.
                var contentType = "application/x-www-form-urlencoded"
                headers?.let {
                    for ((key, value) in headers) {
                        if (key.isNotBlank()) {
                            header(key, value ?: "")
                            if (key.equals("Content-Type", true)) {
                                contentType = if (value.isNullOrBlank()) {
                                    contentType
                                } else {
                                    value
                                }
                            }
                        }
                    }
                }

                // userAgentMode is passed on even when null.
                val userAgent = userAgentMode.let { UserAgentHelper.getUserAgent(it) }
                if (!userAgent.isNullOrBlank()) {
                    header("User-Agent", userAgent)
                    NetTracker.putRequestHeader(requestId, "User-Agent", userAgent)
                }

                if (!cookie.isNullOrBlank()) {
                    header("Cookie", cookie)
                    NetTracker.putRequestHeader(requestId, "Cookie", cookie)
                }

                header("Native-Proxy", "1")
                NetTracker.putRequestHeader(requestId, "Native-Proxy", "1")

                val upperMethod = if (method != null) {
                    method.uppercase(Locale.getDefault())
                } else {
                    "POST"
                }

                // Only GET and POST pass; GET adds no body and relies on the builder's default GET
                // method.
                if (!isSupportedMethod(upperMethod)) {
                    reportError(requestId, ajaxUrl, webUrl, callback, -401, "客户端暂不支持该http method")
                    return requestId
                }

                if (isPostMethod(upperMethod)) {
                    // Checked before encoding so an unsupported type reports -402; encodeBody
                    // would otherwise throw and report -404.
                    if (!isSupportedContentType(contentType)) {
                        reportError(requestId, ajaxUrl, webUrl, callback, -402, "客户端暂不支持该Content-Type类型")
                        return requestId
                    }

                    try {
                        val stringEntity = encodeBody(contentType, params)
                        val requestBody = RequestBody.create(MediaType.parse(contentType), stringEntity)
                        NetTracker.setRequestBody(requestId, stringEntity)
                        method("POST", requestBody)
                    } catch (e: Throwable) {
                        reportError(requestId, ajaxUrl, webUrl, callback, -404, "客户端参数序列化出错:${e.message}")
                        return requestId
                    }
                }
            }.build()

            requestCall = client.newCall(request)
            // Records the full header set from the built request, including those added by the
            // builder steps above.
            NetTracker.setRequestHeaders(requestId, request.headers().toMultimap())

            requestCall.enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    // Drops the timeout first so it cannot cancel a call that has already
                    // answered.
                    cancel(call)
                    val statusCode = response.code()
                    val message = response.message()
                    val responseHeaders = response.headers().toMultimap()
                    // A failure while reading the body is reported as -406 like a network error,
                    // and onResponse is not called.
                    val responseBody = try {
                        response.body()?.string()
                    } catch (e: IOException) {
                        reportError(requestId, ajaxUrl, webUrl, callback, -406, "网络异常:${e.message}")
                        return
                    }

                    Logger.log("[RalvoRioProxy] ajax_proxy_response, code=$statusCode message=$message url=$ajaxUrl")

                    // Multi-valued response headers reach the callback with only their first
                    // value, while NetTracker keeps the full lists.
                    callback.onResponse(statusCode, message, toSingleValueHeaders(responseHeaders).toMutableMap(), responseBody)
                    NetTracker.finish(requestId, statusCode, message, responseHeaders, responseBody)
                }

                override fun onFailure(call: Call, e: IOException) {
                    cancel(call)
                    reportError(requestId, ajaxUrl, webUrl, callback, -406, "网络异常:${e.message}")
                }
            })

            // Default timeout is 15 s before the clamp in startTimeout.
            startTimeout(requestCall, timeoutSeconds ?: 15)
        } catch (e: Throwable) {
            // Removes any timeout job that was already registered before the failure.
            cancel(requestCall)
            reportError(requestId, ajaxUrl, webUrl, callback, -405, "客户端内部错误:${e.message}")
            return requestId
        }

        return requestId
    }

    @Throws(UnsupportedEncodingException::class)
    private fun encodeBody(contentType: String, params: Map<String, Any?>?): String {
        // Each non-blank key and its value are UTF-8 URL-encoded, and each pair ends with '&':
        // {a=1, b="x y", c=null} gives "a=1&b=x+y&c=&"; null params give an empty body.
        if (contentType.startsWith("application/x-www-form-urlencoded", ignoreCase = true)) {
            return StringBuilder().apply {
                params?.let {
                    for ((key, value) in params) {
                        if (key.isNotBlank()) {
                            append(URLEncoder.encode(key, "UTF-8"))
                            append('=')
                            append(URLEncoder.encode(value?.toString() ?: "", "UTF-8"))
                            append('&')
                        }
                    }
                }
            }.toString()
        } else if (contentType.startsWith("application/json", ignoreCase = true) || contentType.startsWith("text/json", ignoreCase = true)) {
            // Gson writes a null params map as the text null.
            return gson.toJson(params)
        } else {
            throw RuntimeException("$contentType not supported")
        }
    }

    /**
     * Returns null for a null map, otherwise a copy without null keys.
     */
    fun <K, V> filterNonNullKeys(map: Map<K, V>?): Map<K, V>? {
        return map?.filterKeys { it != null }
    }

    // Keeps only named headers and reduces each to its first value
    private fun toSingleValueHeaders(headers: Map<String?, List<String>?>): Map<String, String> {
        // Example: {null=[status line], "Set-Cookie"=[a, b], "X"=null} becomes {"Set-Cookie"="a",
        // "X"=""}.
        return headers.filterKeys { key -> !key.isNullOrBlank() }
            .map { (key, value) -> key!! to (value?.firstOrNull() ?: "") }
            .toMap()
    }

    private fun startTimeout(call: Call, timeoutSeconds: Long) {
        pendingCalls[call] = GlobalScope.launch {
            // Clamped to 6..30 seconds: 3 waits 6 s, 15 waits 15 s, 60 waits 30 s; the log shows
            // the requested value, not the clamped one.
            delay(timeoutSeconds.coerceAtLeast(6).coerceAtMost(30) * 1000)

            // Removes its own entry before cancelling, so the onFailure that follows finds no job
            // to cancel.
            pendingCalls.remove(call)
            call.cancel()
            Logger.log("[RalvoRioProxy] ajax_proxy_timeout, timeout=$timeoutSeconds url=${call.request().url()}")
        }
    }

    private fun cancel(call: Call?) {
        if (call == null) {
            return
        }

        // Removing here makes each timeout job cancellable once; a second call for the same Call
        // finds nothing.
        val job = pendingCalls.remove(call)
        if (job == null) {
            return
        }

        if (!job.isCompleted && !job.isCancelled) {
            job.cancel()
        }
    }

    private fun isSupportedContentType(contentType: String): Boolean {
        return contentType.startsWith("application/x-www-form-urlencoded", true) || contentType.startsWith("application/json", true) || contentType.startsWith("text/json", true)
    }

    private fun isSupportedMethod(method: String): Boolean {
        return isPostMethod(method) || "GET".equals(method, true)
    }

    private fun isPostMethod(method: String): Boolean {
        return "POST".equals(method, true)
    }

    /**
     * Negative codes mark failures raised on the client, keeping them apart from real HTTP status
     * codes passed to onResponse.
     */
    private fun reportError(requestId: Long, ajaxUrl: String, webUrl: String?, callback: AjaxCallback, code: Int, message: String) {
        Logger.log("[RalvoRioProxy] ajax_proxy_error, code=$code message=$message url=$ajaxUrl")
        val params = mutableMapOf(
            "statusCode" to code.toString(),
            "statusMessage" to message,
            "webUrl" to (webUrl ?: ""),
            "ajaxUrl" to ajaxUrl
        )
        trace("nonHttpStatusCode", params)
        callback.onFailure(code, message)
        NetTracker.finish(requestId, code, message, null, null)
    }

    private fun trace(actionType: String, params: Map<String, String>) {
        Logger.log("[RalvoRioProxy] trace, actionType=$actionType params=$params")
        // Analytics errors are swallowed because trace runs before callback.onFailure, and an
        // exception here would stop the callback and the tracker from being finished.
        try {
            AnalyticsReporter.report(AppConfig.application(), "WebViewNetProxy", actionType, params)
        } catch (e: Throwable) {
            // reporting failures are ignored
        }
    }

}
