/*
 * Keeps a process-wide foreground flag up to date from activity lifecycle events. At startup,
 * execute registers an ActivityTracker with the activity registry taken from ServiceLocator. The
 * tracker counts started activities and writes the companion's appForeground, which
 * isAppForeground reads. Each method first asks PatchProxy, and when the result is supported the
 * method returns at once, or returns the proxy's result, without running the body below.
 */
package app.bootstrap

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.luxurybusiness.LaunchActivity
import com.ralsavex.luxurybusiness.module.router.DoAppLaunchActivity
import app.boot.ModuleConfig
import app.startup.task.StartupTask
import app.startup.task.Task
import app.service.ServiceLocator
import app.service.activity.ActivityCallbackRegistry
import app.service.activity.ActivityLifecycleCallback
import app.service.activity.ActivityRegistryInterface

/**
 * Tracks started activities to know whether the app is in the foreground.
 */
@StartupTask(dependencies = [CoreModule::class], name = "AppLifeCycle")
class AppLifecycleCallbacks : Task {

    override fun execute(moduleConfig: ModuleConfig) {
        if (PatchProxy.proxy(arrayOf<Any>(moduleConfig), this, changeQuickRedirect, false, 5408,
                arrayOf<Class<*>>(ModuleConfig::class.java), Void.TYPE).isSupported) {
            return
        }
        val registry: ActivityRegistryInterface = ServiceLocator.activityRegistry
        // Each run of execute registers a fresh tracker with its own count, but every tracker
        // writes the same shared appForeground.
        val tracker = ActivityTracker()
        (registry as ActivityCallbackRegistry).register(tracker)
    }

    /**
     * startedCount belongs to this instance, while appForeground lives in the outer companion and
     * is shared by all instances.
     */
    class ActivityTracker : ActivityLifecycleCallback() {
        /** Number of currently started activities. */
        var startedCount = 0

        override fun onActivityDestroyed(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 5415,
                    arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }
            // The flag is cleared only here, when an activity is destroyed while none is started,
            // so stopping the last activity leaves it true. Example: start A gives count 1 and
            // flag true, stop A gives count 0 with the flag still true, and destroying A then sets
            // the flag false.
            if (startedCount == 0) {
                appForeground = false
            }
        }

        override fun onActivityStarted(activity: Activity, isFirst: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any>(activity, (if (isFirst) 1 else 0).toByte()), this, changeQuickRedirect,
                    false, 5413, arrayOf<Class<*>>(Activity::class.java, Boolean::class.javaPrimitiveType!!),
                    Void.TYPE).isSupported) {
                return
            }
            // Launch activities still raise the count, which can keep a later destroy from
            // clearing the flag, but they never set the flag to true.
            startedCount++
            if (isTrackedActivity(activity)) {
                appForeground = true
            }
        }

        override fun onActivityStopped(activity: Activity, isLast: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any>(activity, (if (isLast) 1 else 0).toByte()), this, changeQuickRedirect,
                    false, 5414, arrayOf<Class<*>>(Activity::class.java, Boolean::class.javaPrimitiveType!!),
                    Void.TYPE).isSupported) {
                return
            }
            // Each stop undoes one start, so the count is 0 again once every started activity has
            // stopped.
            startedCount--
        }

        /**
         * Only the PatchProxy check runs here; resuming changes no state.
         */
        override fun onActivityResumed(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 5412,
                    arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        override fun onActivityCreated(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 5411,
                    arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Written by ActivityTracker and read by isAppForeground; it starts false, so the app
         * counts as background until a tracked activity starts.
         */
        @JvmField
        var appForeground = false

        fun isAppForeground(): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 5409,
                arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Boolean
            }
            return appForeground
        }

        /** Launch screens do not count towards the app being in the foreground. */
        fun isTrackedActivity(activity: Activity): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 5410,
                arrayOf<Class<*>>(Activity::class.java), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // Because `is` also matches subclasses, subclasses of either launch activity are
            // excluded too; every other activity counts.
            return !(activity is LaunchActivity || activity is DoAppLaunchActivity)
        }
    }
}
