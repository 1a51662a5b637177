/*
 * A single-method callback that delivers an index together with two typed result values.
 */
package g.t.h.s.a.a.callback

import androidx.annotation.RestrictTo

/**
 * 通用索引返回值回调接口
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun interface BiResultCallback<T, R> {

	fun onIndexedResult(index: Int, t: T, r: R)

}
