/*
 * Tracks the activity last created or resumed, along with the number of started activities, and
 * forwards each lifecycle event to the registered listeners. install hooks the registry into one
 * Application and removes it from any earlier one. Each event updates the shared State and
 * AppContext before the listeners run. The started count sets the foreground flag: the start that
 * takes it from 0 to 1 also fires onAppForeground, and the stop that takes it back to 0 fires
 * onAppBackground, each after the per-activity callbacks.
 */
package app.service.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.AppContext
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows every activity of the application (once [install]ed on it) and hands the events on to
 * the registered [ActivityLifecycleCallback]s. The app is in the foreground while at least one
 * activity is started.
 */
class ActivityCallbackRegistry : ActivityRegistryInterface, Application.ActivityLifecycleCallbacks {

    /** What the registry last saw. */
    class State {
        /**
         * Volatile so that readers on other threads see the latest value. The activity is held
         * weakly so the registry never keeps a finished activity in memory.
         */
        @Volatile
        var lastActivityRef: WeakReference<Activity>? = null
        @Volatile
        var startedCount = 0
    }

    /**
     * Despite its name, this field holds the State, not the listeners.
     */
    @JvmField
    val callbacks = State()

    /**
     * A copy-on-write list lets listeners register or unregister during an event. forEach walks a
     * snapshot of the list.
     */
    private val listeners = CopyOnWriteArrayList<ActivityLifecycleCallback>()
    private var installedOn: Application? = null

    @Synchronized
    fun install(application: Application) {
        // Installing on the same application again does nothing, which avoids receiving every
        // event twice. A different application first has this registry's callbacks removed.
        if (installedOn === application) return
        installedOn?.unregisterActivityLifecycleCallbacks(this)
        installedOn = application
        application.registerActivityLifecycleCallbacks(this)
    }

    fun register(callback: ActivityLifecycleCallback) {
        // Listeners already present, compared by equals, are skipped, so each one is called once
        // per event.
        if (!listeners.contains(callback)) listeners.add(callback)
    }

    fun addCallback(callback: ActivityLifecycleCallback) = register(callback)

    fun unregister(callback: ActivityLifecycleCallback) {
        listeners.remove(callback)
    }

    override fun currentActivity(): Activity? {
        // Reading the context installs the registry on the running application if nobody did.
        if (installedOn == null) AppContext.getContext()
        // Null before any activity has been created or resumed, after that activity was destroyed,
        // or once it has been collected.
        return callbacks.lastActivityRef?.get()
    }

    fun getCurrentActivity(): Activity? = currentActivity()

    fun topActivity(): Activity? = currentActivity()

    override fun isForeground(): Boolean = callbacks.startedCount > 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        setCurrent(activity)
        listeners.forEach { it.onActivityCreated(activity, savedInstanceState) }
    }

    override fun onActivityStarted(activity: Activity) {
        // Read before the increment: with two activities starting in turn, only the first sees 0
        // and counts as first.
        val isFirst = callbacks.startedCount == 0
        callbacks.startedCount++
        AppContext.foreground = true
        listeners.forEach { it.onActivityStarted(activity, isFirst) }
        if (isFirst) listeners.forEach { it.onAppForeground(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        setCurrent(activity)
        listeners.forEach { it.onActivityResumed(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        listeners.forEach { it.onActivityPaused(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        // coerceAtLeast(0) keeps the count from going negative when a stop has no matching start,
        // such as for an activity started before install.
        callbacks.startedCount = (callbacks.startedCount - 1).coerceAtLeast(0)
        val isLast = callbacks.startedCount == 0
        // Example: with two activities started and one stopped, the count is 1 and the foreground
        // flag stays true.
        if (isLast) AppContext.foreground = false
        listeners.forEach { it.onActivityStopped(activity, isLast) }
        if (isLast) listeners.forEach { it.onAppBackground(activity) }
    }

    /**
     * Saving instance state is neither tracked nor forwarded.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // The current activity is cleared only when it is the one being destroyed, so destroying a
        // background activity leaves the top one in place.
        if (callbacks.lastActivityRef?.get() === activity) {
            callbacks.lastActivityRef = null
            AppContext.getInstance().currentActivity = null
        }
        listeners.forEach { it.onActivityDestroyed(activity) }
    }

    private fun setCurrent(activity: Activity) {
        // Sets both the weak reference and AppContext's currentActivity, keeping them in step.
        // onActivityDestroyed clears both together.
        callbacks.lastActivityRef = WeakReference(activity)
        AppContext.getInstance().currentActivity = activity
    }

    /**
     * JvmStatic exposes the instance to Java as ActivityCallbackRegistry.getInstance(), which is
     * how ResUtils and ServiceLocator reach it.
     */
    companion object {
        /** The registry the app's services hand out. */
        @JvmStatic
        val instance = ActivityCallbackRegistry()
    }
}
