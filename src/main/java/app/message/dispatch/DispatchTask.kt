/*
 * Runnable that passes one key and value to its handler when run.
 */
package app.message.dispatch

class DispatchTask(private val handler: EventHandler<Any>, private val key: String, private val value: Any) : Runnable {
    override fun run() {
        handler.handle(key, value)
    }
}
