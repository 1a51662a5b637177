/*
 * Registers a LoginStateCallback with the activity registry during startup, so each activity
 * resume runs UserStatusManager.checkLoginStatus. Every method first calls PatchProxy.proxy and
 * returns early when it reports isSupported.
 */
package app.login.state

import android.app.Activity
import app.boot.ModuleConfig
import app.bootstrap.UtilsModule
import app.service.ServiceLocator
import app.service.activity.ActivityCallbackRegistry
import app.service.activity.ActivityLifecycleCallback
import app.startup.task.StartupTask
import app.startup.task.Task
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 用户登录态检测模块初始化
 */
@StartupTask(name = "用户登录态检测", dependencies = [UtilsModule::class])
class LoginStateInitializer : Task {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    /**
     * Throws ClassCastException unless ServiceLocator.activityRegistry is an
     * ActivityCallbackRegistry; each call registers a new callback instance.
     */
    override fun execute(config: ModuleConfig) {
        if (PatchProxy.proxy(
                arrayOf<Any>(config),
                this,
                changeQuickRedirect,
                false,
                5468,
                arrayOf(ModuleConfig::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // 注册Activity生命周期回调
        val registry = ServiceLocator.activityRegistry
        (registry as ActivityCallbackRegistry).register(LoginStateCallback())
    }

    /**
     * Instances hold no fields; their behaviour comes from the two overrides and the shared static
     * redirect target.
     */
    class LoginStateCallback : ActivityLifecycleCallback() {

        companion object {
            @JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }

        override fun onActivityResumed(activity: Activity) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(activity),
                    this,
                    changeQuickRedirect,
                    false,
                    5469,
                    arrayOf(Activity::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // The login check runs again each time any activity is resumed.
            UserStatusManager.checkLoginStatus()
        }

        /**
         * Without a redirect this override has no effect, so start events are ignored.
         */
        override fun onActivityStarted(activity: Activity) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(activity),
                    this,
                    changeQuickRedirect,
                    false,
                    5470,
                    arrayOf(Activity::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
        }
    }
}
