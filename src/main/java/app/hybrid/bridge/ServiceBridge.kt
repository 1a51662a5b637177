/*
 * Extends the base bridge and keeps two of its delegates as public fields: a HybridService for
 * cookies and a RouteHandler for routing. Every delegate except the route handler is passed on to
 * the base constructor. getCookieDelegate first lets the hot-patch proxy answer, and otherwise
 * returns the cookie delegate given at construction.
 */
package app.hybrid.bridge

import app.hybrid.core.delegate.BaseBridge
import app.hybrid.core.delegate.BaseDelegate
import app.hybrid.core.delegate.BuryingPointDelegate
import app.hybrid.core.delegate.ExceptionDelegate
import app.hybrid.core.delegate.ExtraDelegate
import app.hybrid.core.delegate.LocationDelegate
import app.hybrid.core.delegate.LogDelegate
import app.hybrid.core.delegate.PpuCookieInfo
import app.hybrid.core.delegate.ToastDelegate
import app.hybrid.core.delegate.WebDelegate

import kotlin.jvm.JvmOverloads

/**
 * JvmOverloads also emits a Java constructor without the last argument, which passes null for
 * extraDelegate.
 */
open class ServiceBridge @JvmOverloads constructor(
    toastDelegate: ToastDelegate,
    logDelegate: LogDelegate,
    exceptionDelegate: ExceptionDelegate,
    buryingPointDelegate: BuryingPointDelegate,
    webDelegate: WebDelegate,
    @JvmField val cookieDelegate: HybridService,
    ppuDelegate: PpuCookieInfo,
    locationDelegate: LocationDelegate,
    @JvmField val routeDelegate: RouteHandler,
    extraDelegate: ExtraDelegate? = null
) : BaseBridge(toastDelegate, logDelegate, exceptionDelegate, buryingPointDelegate, webDelegate, cookieDelegate, ppuDelegate, locationDelegate, extraDelegate) {

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    override fun getCookieDelegate(): BaseDelegate {
        val patch = com.meituan.robust.PatchProxy.proxy(
            emptyArray<Any?>(),
            this,
            changeQuickRedirect,
            false,
            10967,
            emptyArray<Class<*>>(),
            BaseDelegate::class.java
        )
        // A supported patch replaces the whole method, and its result is cast without a null
        // check.
        if (patch.isSupported) {
            return patch.result as BaseDelegate
        }
        return this.cookieDelegate
    }
}
