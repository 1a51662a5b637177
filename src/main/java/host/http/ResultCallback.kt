/*
 * Receives the outcome of a request: onSuccess with the parsed result, or onFailure with the
 * error.
 */
package host.http

import com.meituan.robust.ChangeQuickRedirect

abstract class ResultCallback<T> {
    abstract fun onSuccess(result: T)

    abstract fun onFailure(e: Exception)

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
