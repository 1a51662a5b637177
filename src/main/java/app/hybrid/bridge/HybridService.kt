/*
 * Declares a delegate that must report a service name, and nests a holder for a hot-patch redirect
 * field.
 */
package app.hybrid.bridge

import app.hybrid.core.delegate.BaseDelegate

interface HybridService : BaseDelegate {
    fun getServiceName(): String

    class RedirectHolder {
        companion object {
            @JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }
    }
}
