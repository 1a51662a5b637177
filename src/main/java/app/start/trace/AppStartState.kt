/*
 * Keeps the app-start tracing state: the pending trace parameters and start time, a "zpm"
 * preferences handle with its first-launch flag, and the delay before reporting.
 * obtainLaunchViewModel and logTrace first offer their call to PatchProxy with the companion's
 * changeQuickRedirect, and they return early when the proxy result is supported. addPageSource
 * goes through obtainLaunchViewModel and records the activity's class name on a view model scoped
 * to that activity.
 */
package app.start.trace

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.zpm.ZPMManager
import com.ralsavex.zpm.appstart.ActivityLaunchViewModel

class AppStartState {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Null means no trace is pending. AppStartTraceTask.run reports a non-null map once and then
     * sets this back to null.
     */
    var traceParams: MutableMap<String, String>? = null
    var traceStartTime: Long = 0L
    /**
     * Read when the instance is created, so ZPMManager.getApplication() must already be available by
     * then.
     */
    var prefs: SharedPreferences = ZPMManager.getApplication().getSharedPreferences("zpm", Context.MODE_PRIVATE)
    /**
     * Defaults to true when the "firstTime" key is absent from the prefs.
     */
    var firstTime = prefs.getBoolean("firstTime", true)

    /**
     * The number of milliseconds AppStartTraceTask.run suspends before it checks for pending
     * parameters.
     */
    val delayMillis = 500L

    /**
     * 获取 ActivityLaunchViewModel，其作用域为传入的 ViewModelStoreOwner
     */
    fun obtainLaunchViewModel(context: ViewModelStoreOwner): ActivityLaunchViewModel {
        val result = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 18059, arrayOf<Class<*>>(ViewModelStoreOwner::class.java), ActivityLaunchViewModel::class.java)
        if (result.isSupported) {
            return result.result as ActivityLaunchViewModel
        }
        // ViewModelProvider returns the same instance for the same owner, so repeated calls on one
        // activity share a single view model.
        return ViewModelProvider(context).get(ActivityLaunchViewModel::class.java)
    }

    /** Notes the page the app start landed on, for the Activity's lifetime. */
    fun addPageSource(activity: FragmentActivity) {
        obtainLaunchViewModel(activity).pageSource = activity.javaClass.name
    }

    fun logTrace(msg: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 18064, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
    }
}
