package app.network.cookie

import com.meituan.robust.ChangeQuickRedirect

/**
 * version starts at 0; url, headers and method start null. A prefetched answer: its status code
 * and message (a negative code: no HTTP answer) and body text.
 */
class PrefetchResource {
    var version: Int = 0
    var url: String? = null
    var headers: Map<String, String>? = null
    var method: String? = null
    var code: Int = 0
    var message: String? = null
    var body: String? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
