/*
 * Asks an ActivityInterceptor whether to consume a key-up event, carrying the activity, key code
 * and optional KeyEvent. invoke tries this lambda's redirect under the generic signature, then
 * under the typed signature, then the interceptor's own redirect. It returns the first supported
 * answer.
 */
package app.lifecycle.hook

import android.app.Activity
import android.view.KeyEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ActivityKeyUpInterceptLambda(
    @JvmField val activity: Activity,
    @JvmField val keyCode: Int,
    @JvmField val event: KeyEvent?
) :
    Function1<ActivityInterceptor, Boolean> {
    override fun invoke(it: ActivityInterceptor): Boolean {
        val bridgeResult = PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 1011, arrayOf<Class<*>>(Any::class.java), Any::class.java)
        // A supported result is cast directly to Boolean, so the redirect must hand back a
        // non-null Boolean.
        if (bridgeResult.isSupported) return bridgeResult.result as Boolean
        val result = PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 1010, arrayOf<Class<*>>(ActivityInterceptor::class.java), Boolean::class.javaObjectType)
        if (result.isSupported) return result.result as Boolean
        // 拦截器默认实现：仅检查补丁，未打补丁时不拦截
        val interceptResult = PatchProxy.proxy(
            arrayOf<Any?>(activity, keyCode, event), it, ActivityInterceptor.changeQuickRedirect, false, 1039,
            arrayOf<Class<*>>(Activity::class.java, Int::class.java, KeyEvent::class.java), Boolean::class.java
        )
        // False is the fallback when no redirect accepts any stage.
        return if (interceptResult.isSupported) interceptResult.result as Boolean else false
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
