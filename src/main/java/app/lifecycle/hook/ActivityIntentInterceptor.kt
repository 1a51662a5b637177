/*
 * Wraps an Activity launch (intent, request code and extras) as a predicate over
 * ActivityInterceptor, the type interceptEvent takes; it always returns false, so it never reports
 * an interception.
 */
package app.lifecycle.hook

import android.app.Activity
import android.content.Intent
import android.os.Bundle

internal class ActivityIntentInterceptor(
    private val activity: Activity,
    private val intent: Intent,
    private val requestCode: Int,
    private val extras: Bundle?
) : (ActivityInterceptor) -> Boolean {
    // 拦截器默认不拦截页面启动
    override fun invoke(intercept: ActivityInterceptor): Boolean = false
}
