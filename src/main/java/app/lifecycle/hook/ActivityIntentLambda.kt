/*
 * Wraps an activity and its optional intent in a callable that runs once for each
 * ActivityObserver. Each call tries PatchProxy in three steps: this lambda's redirect under the
 * generic signature, then under the typed signature, then the observer's own redirect. With no
 * redirect installed, nothing happens.
 */
package app.lifecycle.hook

import android.app.Activity
import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ActivityIntentLambda(@JvmField val activity: Activity, @JvmField val intent: Intent?) :
    Function1<ActivityObserver, Unit> {
    override fun invoke(it: ActivityObserver) {
        // The generic Any check runs first, so a redirect that takes it skips both the typed check
        // and the observer call.
        if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 1001, arrayOf<Class<*>>(Any::class.java), Any::class.java).isSupported) return
        if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 1000, arrayOf<Class<*>>(ActivityObserver::class.java), Void.TYPE).isSupported) return
        // 观察者默认实现：仅检查补丁
        PatchProxy.proxy(
            arrayOf<Any?>(activity, intent), it, ActivityObserver.changeQuickRedirect, false, 1026,
            arrayOf<Class<*>>(Activity::class.java, Intent::class.java), Void.TYPE
        )
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
