/*
 * Hands out one SharedInstance built once in the Holder object, unless a PatchProxy redirect
 * supplies a different instance from getInstance.
 */
package app.log

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SharedInstance private constructor() {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun getInstance(): SharedInstance {
            val proxy = PatchProxy.proxy(arrayOfNulls<Any?>(0), this, changeQuickRedirect, false, 5698, arrayOfNulls<Class<*>?>(0), SharedInstance::class.java)
            return if (proxy.isSupported) {
                proxy.result as SharedInstance
            } else Holder.DEFAULT_INSTANCE
        }
    }

    /**
     * Volatile so a write of isReady on one thread is seen by readers on other threads.
     */
    @Volatile
    var isReady = false

    object Holder {
        private var changeQuickRedirect: ChangeQuickRedirect? = null
        val DEFAULT_INSTANCE = SharedInstance()
    }
}
