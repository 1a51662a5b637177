/*
 * Asks an ActivityInterceptor whether to consume a key-press. It carries the activity, key code,
 * action code and optional KeyEvent. invoke returns the first supported answer from three steps:
 * this lambda's redirect under the generic signature, then under the typed signature, then the
 * interceptor's redirect, which receives all four values.
 */
package app.lifecycle.hook

import android.app.Activity
import android.view.KeyEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ActivityKeyPressInterceptLambda(
    @JvmField val activity: Activity,
    @JvmField val keyCode: Int,
    @JvmField val action: Int,
    @JvmField val event: KeyEvent?
) : Function1<ActivityInterceptor, Boolean> {
    override fun invoke(it: ActivityInterceptor): Boolean {
        // Both checks read the companion field shared by every instance, so one installed redirect
        // applies to all key-press calls.
        val bridgeResult = PatchProxy.proxy(arrayOf<Any?>(it), this, ActivityKeyPressInterceptLambda.changeQuickRedirect, false, 1013, arrayOf<Class<*>>(Any::class.java), Any::class.java)
        if (bridgeResult.isSupported) return bridgeResult.result as Boolean
        val result = PatchProxy.proxy(arrayOf<Any?>(it), this, ActivityKeyPressInterceptLambda.changeQuickRedirect, false, 1012, arrayOf<Class<*>>(ActivityInterceptor::class.java), Boolean::class.javaObjectType)
        if (result.isSupported) return result.result as Boolean
        // 拦截器默认实现：仅检查补丁，未打补丁时不拦截
        val interceptResult = PatchProxy.proxy(
            arrayOf<Any?>(activity, keyCode, action, event), it, ActivityInterceptor.changeQuickRedirect, false, 1041,
            arrayOf<Class<*>>(Activity::class.java, Int::class.java, Int::class.java, KeyEvent::class.java), Boolean::class.java
        )
        // With no supported stage the result is false, so nothing is intercepted.
        return if (interceptResult.isSupported) interceptResult.result as Boolean else false
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
