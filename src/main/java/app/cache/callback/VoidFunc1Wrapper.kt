package app.cache.callback

import lib.functions.UnaryAction

/**
 * Adapts a Unit lambda to UnaryAction; its Unit result is discarded.
 */
class VoidFunc1Wrapper (private val function: (value: Any?) -> Unit) : UnaryAction {
    override fun call(value: Any?) {
        return function(value)
    }
}
