/*
 * Keeps the foreground state that RefererProvider reads up to date. Starting any activity records
 * it through a weak reference and clears the background flag, while stopping sets the flag only
 * for the activity that was started last.
 */
package activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * 监控Activity的生命周期
 */
internal class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        RefererProvider.currentActivity = WeakReference(activity)
        RefererProvider.inBackground = false
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        val currentActivity = RefererProvider.currentActivity
        // An older activity that stops after a newer one has started must not mark the app as
        // backgrounded.
        if (activity == currentActivity?.get()) {
            RefererProvider.inBackground = true
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
