package app.ui.action

import rx.functions.Action1

/**
 * 将 Kotlin 的 Function1 适配为 Action1
 */
internal class FunctionActionAdapter(
   val callback:  (Boolean) -> Unit
) : Action1<Boolean> {
    /**
     * Forwards each emitted value to the Kotlin lambda wherever an RxJava Action1 is expected.
     */
    override fun call(t: Boolean) {
        callback(t)
    }
}
