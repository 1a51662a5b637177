package app.network.cookie

import com.meituan.robust.ChangeQuickRedirect

/**
 * The cookie the prefetch requests carry ("t=<client type>;v=<version>;"), built by
 * [CookieInterceptor]; holds the hot-patch hooks of that code.
 */
object WebCookieHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /** Hooks of the interceptor's code. */
    object Interceptors {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
