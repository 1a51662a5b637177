package app.service.activity

import android.app.Activity
import android.os.Bundle

/**
 * A listener of [ActivityCallbackRegistry]; override only what is needed. [onActivityStarted]
 * with isFirst and [onActivityStopped] with isLast tell when the app comes to or leaves the
 * foreground; [onAppForeground] and [onAppBackground] are called at those moments too.
 */
abstract class ActivityLifecycleCallback {
    open fun onActivityCreated(activity: Activity) {}
    open fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = onActivityCreated(activity)
    open fun onActivityStarted(activity: Activity) {}
    open fun onActivityStarted(activity: Activity, isFirst: Boolean) = onActivityStarted(activity)
    open fun onActivityResumed(activity: Activity) {}
    open fun onActivityPaused(activity: Activity) {}
    open fun onActivityStopped(activity: Activity) {}
    open fun onActivityStopped(activity: Activity, isLast: Boolean) = onActivityStopped(activity)
    open fun onActivityDestroyed(activity: Activity) {}
    open fun onAppForeground(activity: Activity) {}
    open fun onAppBackground(activity: Activity) {}
}
