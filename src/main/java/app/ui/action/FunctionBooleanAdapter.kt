package app.ui.action

import rx.functions.Func1

/**
 * 将 Kotlin 的 Function1 适配为 Func1（带返回值）
 */
internal class FunctionBooleanAdapter(
    val callback: (Boolean) -> Boolean
) : Func1<Boolean, Boolean> {
    /**
     * Returns the lambda's result unchanged, so a Kotlin predicate can be used as a Func1.
     */
    override fun call(t: Boolean): Boolean {
        return callback(t)
    }
}
