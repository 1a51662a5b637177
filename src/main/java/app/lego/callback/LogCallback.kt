package app.lego.callback

/**
 * Result of one log send: whether the server took it, and its answer or the error text.
 */
interface LogCallback {
    fun onResult(success: Boolean, response: String)
}
