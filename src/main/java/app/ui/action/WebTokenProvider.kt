/*
 * Supplies the container's cookie token from the logged-in user's stored PPU. It reports no
 * fallback URL, offline caching off and not secure, each as a fixed value.
 */
package app.ui.action

import app.hybrid.core.delegate.PpuCookieInfo
import app.login.state.UserStatusManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 总账号token提供者
 */
class WebTokenProvider : PpuCookieInfo {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getTokenValue(): String? {
        val proxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 5597, arrayOf<Class<*>?>(), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String?
        }
        // The main account's PPU that the login sync keeps; an empty token yields null rather than
        // an empty string.
        var token = UserStatusManager.ppu ?: ""
        if (token.isEmpty()) {
            return null
        }
        // The check is five characters but only four are cut, so "PPU=\"abc\"" becomes "\"abc\""
        // and keeps its quotes. A token without the prefix is returned unchanged.
        if (token.startsWith("PPU=\"")) {
            token = token.substring(4)
        }
        return token
    }

    /**
     * This is always null, so no fallback URL is offered.
     */
    override fun getFallbackUrl(): String? {
        return null
    }

    override fun isOfflineCacheEnabled(): Boolean {
        return false
    }

    override fun isSecure(): Boolean {
        return false
    }
}
