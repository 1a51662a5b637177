package app.cache.callback

import lib.functions.UnaryAction

/**
 * Hands each value straight to the wrapped lambda as a UnaryAction.
 */
class VoidFunc1Handler (private val function: (value: Any?) -> Unit) : UnaryAction {

    override fun call(value: Any?) {
        function(value)
    }
}
