/*
 * Adapts a Unit-returning lambda to RxJava's Action1, forwarding each value it receives.
 */
package app.cache.callback

import rx.functions.Action1

class VoidFunc1Wrapper (private val function: (value: Any?) -> Unit) : Action1<Any?> {
    override fun call(value: Any?) {
        return function(value)
    }
}
