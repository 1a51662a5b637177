package app.bootstrap

import com.meituan.robust.ChangeQuickRedirect

/**
 * Patch redirect shared by [CoreNetworkInitializer] and [CoreRequestInterceptor].
 */
object CoreNetworkTask {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
