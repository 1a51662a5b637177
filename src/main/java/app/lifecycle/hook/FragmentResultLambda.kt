/*
 * Asks a FragmentInterceptor whether to consume a fragment action made with an optional intent, a
 * request code and optional extras. invoke tries this lambda's redirect under the generic
 * signature, then under the typed signature. It then passes all four values to the interceptor's
 * redirect and returns the first supported Boolean.
 */
package app.lifecycle.hook

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FragmentResultLambda(
    @JvmField val fragment: Fragment,
    @JvmField val intent: Intent?,
    @JvmField val requestCode: Int,
    @JvmField val extras: Bundle?
) :
    Function1<FragmentInterceptor, Boolean> {
    override fun invoke(it: FragmentInterceptor): Boolean {
        // The generic check comes first, so a redirect that takes it makes the typed and
        // interceptor steps unreachable for this call.
        val bridgeResult = PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 1092, arrayOf<Class<*>>(Any::class.java), Any::class.java)
        if (bridgeResult.isSupported) return bridgeResult.result as Boolean
        val result = PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 1091, arrayOf<Class<*>>(FragmentInterceptor::class.java), Boolean::class.javaObjectType)
        if (result.isSupported) return result.result as Boolean
        // 拦截器默认实现：仅检查补丁，未打补丁时不拦截
        val interceptResult = PatchProxy.proxy(
            arrayOf<Any?>(fragment, intent, requestCode, extras), it, FragmentInterceptor.changeQuickRedirect, false, 1117,
            arrayOf<Class<*>>(Fragment::class.java, Intent::class.java, Int::class.java, Bundle::class.java), Boolean::class.java
        )
        // No supported stage gives false, so the interceptor lets the action through.
        return if (interceptResult.isSupported) interceptResult.result as Boolean else false
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
