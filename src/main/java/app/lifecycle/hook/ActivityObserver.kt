/*
 * A base class for lifecycle receivers: every hook has an empty body, so a subclass overrides only
 * the events it needs, and dispatchEvent hands instances of it to its callbacks.
 */
package app.lifecycle.hook

import android.app.Activity
import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect

/**
 * Activity生命周期事件接收器
 */
public abstract class ActivityObserver {
    open fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    open fun onActivityStarted(activity: Activity) {}
    open fun onActivityResumed(activity: Activity) {}
    open fun onActivityPaused(activity: Activity) {}
    open fun onActivityStopped(activity: Activity) {}
    open fun onActivityDestroyed(activity: Activity) {}
    /**
     * Unlike in onActivityCreated, the Bundle here is named outState and is still nullable.
     */
    open fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {}

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
