/*
 * Carries an activity result (the activity, request code, result code and optional data intent) to
 * each ActivityObserver. invoke tries this lambda's redirect under the generic signature, then
 * under the typed one. Only if neither is supported does it pass all four values to the observer's
 * redirect, ignoring that call's result.
 */
package app.lifecycle.hook

import android.app.Activity
import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ActivityResultLambda(
    @JvmField val activity: Activity,
    @JvmField val requestCode: Int,
    @JvmField val resultCode: Int,
    @JvmField val data: Intent?
) :
    Function1<ActivityObserver, Unit> {
    override fun invoke(it: ActivityObserver) {
        // Returning early here means a redirect on the generic signature fully replaces the typed
        // check and the observer call.
        if (PatchProxy.proxy(arrayOf<Any?>(it), this, ActivityResultLambda.changeQuickRedirect, false, 999, arrayOf<Class<*>>(Any::class.java), Any::class.java).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(it), this, ActivityResultLambda.changeQuickRedirect, false, 998, arrayOf<Class<*>>(ActivityObserver::class.java), Void.TYPE).isSupported) return
        // 观察者默认实现：仅检查补丁
        PatchProxy.proxy(
            arrayOf<Any?>(activity, requestCode, resultCode, data), it, ActivityObserver.changeQuickRedirect, false, 1027,
            arrayOf<Class<*>>(Activity::class.java, Int::class.java, Int::class.java, Intent::class.java), Void.TYPE
        )
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
