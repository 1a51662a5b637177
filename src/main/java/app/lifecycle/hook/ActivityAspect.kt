/*
 * Sends lifecycle callbacks to each registered observer and offers an interception check that at
 * present always answers false.
 */
package app.lifecycle.hook

import app.log.Logger

object ActivityAspect {
    @JvmField
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    private val observers = mutableSetOf<ActivityObserver>()
    /**
     * 事件拦截入口，当前不拦截任何事件
     */
    internal fun interceptEvent(predicate: (ActivityInterceptor) -> Boolean): Boolean {
        return false
    }

    /**
     * Activity生命周期事件回调
     */
    internal fun dispatchEvent(callback: (ActivityObserver) -> Unit) {
        var arrays: Array<ActivityObserver>? = null
        // Copying the set under its lock lets the callbacks run without holding it, even if they
        // change the set.
        synchronized(observers) {
            if (observers.size > 0) arrays = observers.toTypedArray()
        }
        // With an empty set, arrays stays null and dispatch returns before looping.
        val receivers = arrays ?: return

        for (array in receivers) {
            // An observer that throws is logged at WARN and the remaining observers still run.
            try {
                callback(array)
            } catch (e: Throwable) {
                Logger.d(Logger.WARN, "[ActivityAspect] > dispatchEvent error:$e")
            }
        }

    }
}
