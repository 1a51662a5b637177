package app.lifecycle.hook

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Asks an ActivityInterceptor whether to block an activity resume. invoke checks this lambda's
 * redirect under the generic signature, then under the typed signature, then the interceptor's
 * redirect with the activity as its only argument. It returns the first supported Boolean.
 */
class ActivityResumeInterceptLambda(@JvmField val activity: Activity) :
    Function1<ActivityInterceptor, Boolean> {
    override fun invoke(it: ActivityInterceptor): Boolean {
        val bridgeResult = PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 1007, arrayOf<Class<*>>(Any::class.java), Any::class.java)
        if (bridgeResult.isSupported) return bridgeResult.result as Boolean
        val result = PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 1006, arrayOf<Class<*>>(ActivityInterceptor::class.java), Boolean::class.javaObjectType)
        if (result.isSupported) return result.result as Boolean
        // 拦截器默认实现：仅检查补丁，未打补丁时不拦截
        val interceptResult = PatchProxy.proxy(
            arrayOf<Any?>(activity), it, ActivityInterceptor.changeQuickRedirect, false, 1036,
            arrayOf<Class<*>>(Activity::class.java), Boolean::class.java
        )
        // Without any supported stage the answer is false, so resume goes ahead uncaught by the
        // interceptor.
        return if (interceptResult.isSupported) interceptResult.result as Boolean else false
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
