/*
 * Drops null results; any other parsed value is posted as a DispatchTask to MainThreadExecutor for
 * its handler to receive.
 */
package app.message.dispatch

import app.contract.Callback
import app.message.bus.MainThreadExecutor

class DispatchConsumer(val handler: EventHandler<Any>, val key: String) : Callback<Any> {
    override fun onResult(t: Any?) {
        if (t == null) {
            return
        }
        MainThreadExecutor.getInstance().post(DispatchTask(handler, key, t))
    }
}
