/*
 * Adapts a Boolean-returning lambda to RxJava's Func1, returning its result typed as Any.
 */
package app.cache.callback

import rx.functions.Func1

class BooleanFuncWrapper (private val function: (value: Any?) -> Boolean) : Func1<Any?, Any> {
    override fun call(value: Any?): Any {
        return function(value)
    }
}
