/*
 * Singleton ActionHandler whose handle only offers the action to PatchProxy and then returns. A
 * supported redirect deals with it; otherwise nothing further happens.
 */
package app.list.adapter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object DefaultActionHandler : ActionHandler {
    /**
     * JvmField makes this a plain static field on the object, so Java code can assign it.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun handle(action: Action) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(action),
                this,
                changeQuickRedirect,
                false,
                104,
                arrayOf<Class<*>>(Action::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }
}
