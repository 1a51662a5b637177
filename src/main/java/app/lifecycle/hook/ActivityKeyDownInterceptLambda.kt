/*
 * Asks an ActivityInterceptor whether to consume a key-down event, carrying the activity, key code
 * and optional KeyEvent. invoke returns the first supported answer from this lambda's generic
 * check, then its typed check, then the interceptor's own redirect, with the activity, key code
 * and event as arguments.
 */
package app.lifecycle.hook

import android.app.Activity
import android.view.KeyEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ActivityKeyDownInterceptLambda(
    @JvmField val activity: Activity,
    @JvmField val keyCode: Int,
    @JvmField val event: KeyEvent?
) :
    Function1<ActivityInterceptor, Boolean> {
    override fun invoke(it: ActivityInterceptor): Boolean {
        val bridgeResult = PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 1009, arrayOf<Class<*>>(Any::class.java), Any::class.java)
        // A supported result is cast straight to Boolean, so a redirect here has to return a
        // non-null Boolean.
        if (bridgeResult.isSupported) return bridgeResult.result as Boolean
        val result = PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 1008, arrayOf<Class<*>>(ActivityInterceptor::class.java), Boolean::class.javaObjectType)
        if (result.isSupported) return result.result as Boolean
        // 拦截器默认实现：仅检查补丁，未打补丁时不拦截
        val interceptResult = PatchProxy.proxy(
            arrayOf<Any?>(activity, keyCode, event), it, ActivityInterceptor.changeQuickRedirect, false, 1038,
            arrayOf<Class<*>>(Activity::class.java, Int::class.java, KeyEvent::class.java), Boolean::class.java
        )
        // When no stage is supported the answer is false, so the interceptor does not consume the
        // key-down.
        return if (interceptResult.isSupported) interceptResult.result as Boolean else false
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
