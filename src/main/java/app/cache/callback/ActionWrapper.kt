package app.cache.callback

import lib.functions.UnaryAction

/**
 * Forwards the single argument unchanged to the wrapped lambda.
 */
class ActionWrapper(private val function: (Any?)-> Unit): UnaryAction {
    override fun call(t1: Any?) {
        function(t1)
    }
}
