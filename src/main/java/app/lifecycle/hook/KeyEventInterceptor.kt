/*
 * Wraps a key press (key code and KeyEvent) as an ActivityInterceptor predicate; returning false
 * reports the key as not consumed.
 */
package app.lifecycle.hook

import android.app.Activity
import android.view.KeyEvent

internal class KeyEventInterceptor(
    private val activity: Activity,
    private val keyCode: Int,
    private val event: KeyEvent
) : (ActivityInterceptor) -> Boolean {
    // 拦截器默认不消费按键事件
    override fun invoke(intercept: ActivityInterceptor): Boolean = false
}
