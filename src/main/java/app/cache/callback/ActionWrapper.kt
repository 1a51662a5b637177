/*
 * Adapts a Kotlin lambda to RxJava's Action1, forwarding each call's argument to it.
 */
package app.cache.callback

import rx.functions.Action1

class ActionWrapper(private val function: (Any?)-> Unit): Action1<Any?> {
    override fun call(t1: Any?) {
        function(t1)
    }
}
