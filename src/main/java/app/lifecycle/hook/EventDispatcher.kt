package app.lifecycle.hook

import app.log.Logger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Holds one shared set of FragmentEvent listeners and runs a caller's block against each of them.
 * Unless a redirect handles the call, dispatchEvent copies the set under its lock and runs the
 * block outside the lock. A throw from one listener is logged and the rest still run. intercept
 * only consults PatchProxy and returns false otherwise.
 */
object EventDispatcher {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 监听器列表
     */
    @JvmField
    val listeners = mutableSetOf<FragmentEvent>()

    /**
     * 分发事件
     */
    fun dispatchEvent(block: (FragmentEvent) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any?>(block), this, changeQuickRedirect, false, 1049, arrayOf<Class<*>>(Function1::class.java), Void.TYPE).isSupported) return
        // A redirect can supply the listener array in place of the set; a null array from it means
        // nothing is dispatched.
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1048, arrayOf<Class<*>>(), Array<FragmentEvent>::class.java)
        val events = if (result.isSupported) {
            result.result as Array<FragmentEvent>?
        } else {
            synchronized(listeners) {
                // Copying under the set's lock means the loop walks a snapshot, so a block that
                // changes listeners does not disturb this pass. An empty set yields null, and no
                // block runs.
                if (listeners.size > 0) listeners.toTypedArray() else null
            }
        }
        events?.forEach {
            try {
                block.invoke(it)
            } catch (throwable: Throwable) {
                Logger.log(Logger.WARN, "[FragmentAspect] > dispatchEvent error:$throwable")
            }
        }
    }

    /**
     * 拦截
     */
    fun intercept(block: (FragmentInterceptor) -> Boolean): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(block), this, changeQuickRedirect, false, 1050, arrayOf<Class<*>>(Function1::class.java), Boolean::class.java)
        if (result.isSupported) return result.result as Boolean
        // With no redirect, no interceptor is asked and the result is false.
        return false
    }
}
