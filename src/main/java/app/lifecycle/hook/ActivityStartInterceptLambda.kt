package app.lifecycle.hook

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Asks an ActivityInterceptor whether to block an activity start. invoke checks this lambda's
 * redirect under the generic signature, then under the typed signature, then the interceptor's
 * redirect with the activity as the single argument. It returns the first supported Boolean.
 */
class ActivityStartInterceptLambda(@JvmField val activity: Activity) :
    Function1<ActivityInterceptor, Boolean> {
    override fun invoke(it: ActivityInterceptor): Boolean {
        val bridgeResult = PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 1005, arrayOf<Class<*>>(Any::class.java), Any::class.java)
        if (bridgeResult.isSupported) return bridgeResult.result as Boolean
        val result = PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 1004, arrayOf<Class<*>>(ActivityInterceptor::class.java), Boolean::class.javaObjectType)
        if (result.isSupported) return result.result as Boolean
        // 拦截器默认实现：仅检查补丁，未打补丁时不拦截
        val interceptResult = PatchProxy.proxy(
            arrayOf<Any?>(activity), it, ActivityInterceptor.changeQuickRedirect, false, 1037,
            arrayOf<Class<*>>(Activity::class.java), Boolean::class.java
        )
        // When no redirect takes any stage the answer is false, so the interceptor does not stop
        // the start.
        return if (interceptResult.isSupported) interceptResult.result as Boolean else false
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
