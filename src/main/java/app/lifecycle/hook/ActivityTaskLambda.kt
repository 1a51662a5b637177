/*
 * Carries a single activity to each ActivityObserver. invoke returns early if this lambda's
 * redirect takes the generic or typed signature. Otherwise it passes the activity to the
 * observer's redirect and discards that call's result.
 */
package app.lifecycle.hook

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ActivityTaskLambda(@JvmField val activity: Activity) :
    Function1<ActivityObserver, Unit> {
    override fun invoke(it: ActivityObserver) {
        if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 997, arrayOf<Class<*>>(Any::class.java), Any::class.java).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 996, arrayOf<Class<*>>(ActivityObserver::class.java), Void.TYPE).isSupported) return
        // 观察者默认实现：仅检查补丁
        PatchProxy.proxy(arrayOf<Any?>(activity), it, ActivityObserver.changeQuickRedirect, false, 1023, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
