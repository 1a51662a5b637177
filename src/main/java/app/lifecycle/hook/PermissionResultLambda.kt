package app.lifecycle.hook

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Carries a permission request result to each ActivityObserver: the activity, request code,
 * permission names and grant codes. invoke tries this lambda's redirect under the generic
 * signature, then under the typed one. Only when neither is supported does it forward all four
 * values to the observer's redirect, whose result is discarded.
 */
class PermissionResultLambda(
    @JvmField val activity: Activity,
    @JvmField val requestCode: Int,
    @JvmField val permissions: Array<String>,
    @JvmField val grantResults: IntArray
) :
    Function1<ActivityObserver, Unit> {
    override fun invoke(it: ActivityObserver) {
        // A redirect on the generic signature ends the call here, so neither the typed check nor
        // the observer receives the result.
        if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 1003, arrayOf<Class<*>>(Any::class.java), Any::class.java).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 1002, arrayOf<Class<*>>(ActivityObserver::class.java), Void.TYPE).isSupported) return
        // 观察者默认实现：仅检查补丁
        PatchProxy.proxy(
            arrayOf<Any?>(activity, requestCode, permissions, grantResults), it, ActivityObserver.changeQuickRedirect, false, 1028,
            arrayOf<Class<*>>(Activity::class.java, Int::class.java, Array<String>::class.java, IntArray::class.java), Void.TYPE
        )
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
