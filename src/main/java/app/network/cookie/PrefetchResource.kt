package app.network.cookie

import com.meituan.robust.ChangeQuickRedirect

/**
 * version starts at 0; url, headers and method start null.
 */
internal class PrefetchResource {
    var version: Int = 0
    var url: String? = null
    var headers: Map<String, String>? = null
    var method: String? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
