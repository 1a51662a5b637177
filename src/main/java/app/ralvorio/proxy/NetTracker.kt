package app.ralvorio.proxy

import android.os.SystemClock
import app.log.Logger
import java.util.concurrent.ConcurrentHashMap

/**
 * 网络代理请求耗时统计: keeps each proxied request (by its id, the start time) until it finishes,
 * then logs its method, url, status, header names, sizes and the time it took.
 */
object NetTracker {

    private class Record(val url: String, val method: String) {
        val headers = LinkedHashMap<String, String?>()
        var body: String? = null
    }

    private val records = ConcurrentHashMap<Long, Record>()

    fun start(requestId: Long, url: String, method: String) {
        records[requestId] = Record(url, method)
    }

    fun putRequestHeaders(requestId: Long, headers: Map<String, String?>?) {
        headers?.let { records[requestId]?.headers?.putAll(it) }
    }

    fun putRequestHeader(requestId: Long, name: String, value: String?) {
        records[requestId]?.headers?.put(name, value)
    }

    fun setRequestHeaders(requestId: Long, headers: Map<String, List<String>>) {
        records[requestId]?.headers?.putAll(headers.mapValues { it.value.joinToString(",") })
    }

    fun setRequestBody(requestId: Long, body: String?) {
        records[requestId]?.body = body
    }

    fun finish(requestId: Long, status: Int, message: String?, responseHeaders: Map<String, List<String>>?, responseBody: String?) {
        val record = records.remove(requestId) ?: return
        val cost = SystemClock.elapsedRealtime() - requestId
        // Header names and body sizes only: the values may hold the user's cookie.
        Logger.log("[NetTracker] ${record.method} ${record.url} status=$status message=$message cost=${cost}ms " +
            "requestHeaders=${record.headers.keys} requestLength=${record.body?.length ?: 0} " +
            "responseHeaders=${responseHeaders?.keys} responseLength=${responseBody?.length ?: 0}")
    }
}
