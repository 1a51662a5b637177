package app.cache.callback

import lib.functions.UnaryFunc

/**
 * Exposes a Boolean lambda as UnaryFunc; the result comes back boxed.
 */
class BooleanFuncWrapper (private val function: (value: Any?) -> Boolean) : UnaryFunc {
    override fun call(value: Any?): Any {
        return function(value)
    }
}
