/*
 * Asks a FragmentInterceptor whether to consume a fragment action that carries an optional intent
 * and bundle. invoke tries this lambda's redirect under the generic signature, then under the
 * typed signature. It then tries the interceptor's redirect with the fragment, intent and bundle,
 * and returns the first supported Boolean.
 */
package app.lifecycle.hook

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FragmentIntentBundleLambda(
    @JvmField val fragment: Fragment,
    @JvmField val intent: Intent?,
    @JvmField val bundle: Bundle?
) : Function1<FragmentInterceptor, Boolean> {
    override fun invoke(it: FragmentInterceptor): Boolean {
        val bridgeResult = PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 1090, arrayOf<Class<*>>(Any::class.java), Any::class.java)
        // A supported result is cast straight to Boolean, so the redirect has to return a non-null
        // Boolean.
        if (bridgeResult.isSupported) return bridgeResult.result as Boolean
        val result = PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 1089, arrayOf<Class<*>>(FragmentInterceptor::class.java), Boolean::class.javaObjectType)
        if (result.isSupported) return result.result as Boolean
        // 拦截器默认实现：仅检查补丁，未打补丁时不拦截
        val interceptResult = PatchProxy.proxy(
            arrayOf<Any?>(fragment, intent, bundle), it, FragmentInterceptor.changeQuickRedirect, false, 1116,
            arrayOf<Class<*>>(Fragment::class.java, Intent::class.java, Bundle::class.java), Boolean::class.java
        )
        // If no stage is supported the result is false, and the action is not consumed.
        return if (interceptResult.isSupported) interceptResult.result as Boolean else false
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
