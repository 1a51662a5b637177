/*
 * Finishes a result-handler activity after running and discarding the pending callback registered
 * under its handle token.
 */
package app.permission.request2

import com.ralsavex.module.privacy.permission.resulthandler.ResultHandlerActivity

class FinishAfterCallback constructor(private val activity: ResultHandlerActivity) : () -> Unit {
    override operator fun invoke() {
        val key = activity.handleToken
        val callbacks = PendingCallbacks.callbacks
        // The shared entry is stamped only when it belongs to this token.
        PendingCallbacks.current?.takeIf { it.id == key }?.timestamp = System.currentTimeMillis()
        val next = callbacks[key]
        if (next != null) {
            try {
                next.invoke()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Removed even when the callback threw.
        callbacks.remove(key)
        this.activity.finish()
    }
}
