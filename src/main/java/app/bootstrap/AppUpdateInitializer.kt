/*
 * Startup task that configures the in-app update library and then schedules update checks when
 * activities come to the foreground. execute fills the shared UpdateBuilder step by step: the
 * logging tag, three switches turned off, request params, global config, network service, the
 * application and error messages. It then marks SharedInstance ready and registers
 * UpdateRemindCallback. The callback and its runnable share remindPending: a start sets it, a
 * tracked resume posts the runnable one second later, and the runnable clears it before sending
 * one request. A Robust PatchProxy check wraps each step, so a loaded patch can replace that step
 * alone.
 */
package app.bootstrap

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import app.core.lib.LibraryConfig
import app.log.SharedInstance
import app.service.activity.ActivityRegistryInterface
import app.service.ServiceLocator
import app.service.activity.ActivityCallbackRegistry
import app.service.activity.ActivityLifecycleCallback
import app.boot.ModuleConfig
import app.startup.task.StartupTask
import app.startup.task.Task
import app.core.lib.update.R
import app.core.lib.update.UpdateBuilder
import app.core.lib.update.error.ApiException
import app.core.lib.update.http.UpdateNetworkService
import app.core.lib.update.log.UpdateLogger
import app.core.lib.update.request.UpdateRequestBuilder
import app.core.lib.update.service.UpdateServiceInterface
import app.core.lib.update.utils.PackageUtils
import app.core.lib.update.utils.UpdateSettings
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect

/**
 * Name：AppUpdateInitializer
 * Des：初始化应用内版本更新
 */
@StartupTask(name = "应用内更新")
class AppUpdateInitializer : Task {

    /**
     * Throws when APP_CODE_NAME is missing or empty. The throw leaves execute before the
     * registration at the end, so no update callback is registered in that case.
     */
    @Throws(IllegalAccessException::class)
    override fun execute(config: ModuleConfig) {
        // When a Robust patch handles execute, isSupported is true and the whole body is skipped,
        // including callback registration.
        if (PatchProxy.proxy(arrayOf<Any?>(config), this, changeQuickRedirect, false, 5416,
                arrayOf<Class<*>>(ModuleConfig::class.java), Void.TYPE).isSupported) {
            return
        }
        val sdk = SharedInstance.getInstance()
        val debug = config.isDebug
        // Booleans go to PatchProxy as a Byte, 1 for true and 0 for false, to match the primitive
        // boolean type listed in each signature array.
        val debugByte: Byte = if (debug) 1 else 0
        val application: Application = config.application
        val appCodeName = config.get("APP_CODE_NAME") as String?
        val booleanType: Class<*> = java.lang.Boolean.TYPE
        // Everything up to sdk.isReady runs only if no patch takes over this SharedInstance setup.
        // Callback registration after the block runs either way.
        if (!PatchProxy.proxy(arrayOf<Any?>(debugByte, application, appCodeName), sdk,
                SharedInstance.changeQuickRedirect, false, 5693,
                arrayOf<Class<*>>(booleanType, Application::class.java, String::class.java), Void.TYPE).isSupported) {
            // 可被补丁替换的 application 设置，值本身不保存
            PatchProxy.proxy(arrayOf<Any?>(application), sdk, SharedInstance.changeQuickRedirect, false, 5692,
                    arrayOf<Class<*>>(Application::class.java), Void.TYPE)
            if (appCodeName.isNullOrEmpty()) {
                throw IllegalAccessException("appKey不能为空")
            }
            // Each step below may swap builder for an UpdateBuilder returned by a patch. Later
            // steps act on whichever instance the previous step left.
            var builder = UpdateBuilder.getInstance()
            val debugResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(debugByte), builder,
                    UpdateBuilder.changeQuickRedirect, false, 9722, arrayOf<Class<*>>(booleanType),
                    UpdateBuilder::class.java)
            // A patched debug step replaces the builder and also skips the logger tag setup,
            // because that setup sits in the else-if branch.
            if (debugResult.isSupported) {
                builder = debugResult.result as UpdateBuilder
            } else if (!PatchProxy.proxy(arrayOf<Any?>(debugByte), null, UpdateLogger.changeQuickRedirect,
                    true, 9827, arrayOf<Class<*>>(booleanType), Void.TYPE).isSupported) {
                // Debug builds tag update logs with a fixed prefix, and other builds clear the
                // tag.
                if (debug) {
                    UpdateLogger.setTag("[AppUpdate]")
                } else {
                    UpdateLogger.setTag("")
                }
            }
            // Wifi-only, GET requests and auto mode are switched off in that order. Each unpatched
            // branch logs the setting before writing the field.
            val wifiResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(0.toByte()), builder,
                    UpdateBuilder.changeQuickRedirect, false, 9718, arrayOf<Class<*>>(booleanType),
                    UpdateBuilder::class.java)
            if (wifiResult.isSupported) {
                builder = wifiResult.result as UpdateBuilder
            } else {
                UpdateLogger.log("设置全局是否只在wifi下进行版本更新检查:false")
                builder.isWifiOnly = false
            }
            val getResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(0.toByte()), builder,
                    UpdateBuilder.changeQuickRedirect, false, 9717, arrayOf<Class<*>>(booleanType),
                    UpdateBuilder::class.java)
            if (getResult.isSupported) {
                builder = getResult.result as UpdateBuilder
            } else {
                UpdateLogger.log("设置全局是否使用的是Get请求:false")
                builder.isGet = false
            }
            val autoModeResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(0.toByte()), builder,
                    UpdateBuilder.changeQuickRedirect, false, 9719, arrayOf<Class<*>>(booleanType),
                    UpdateBuilder::class.java)
            if (autoModeResult.isSupported) {
                builder = autoModeResult.result as UpdateBuilder
            } else {
                UpdateLogger.log("设置全局是否是自动版本更新模式:false")
                builder.isAutoMode = false
            }
            // The version name comes from a patch or from PackageUtils.getPackageInfo. A null
            // PackageInfo yields an empty version name rather than null.
            val versionResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(application), null,
                    PackageUtils.changeQuickRedirect, true, 10006, arrayOf<Class<*>>(Context::class.java),
                    String::class.java)
            val versionName: String?
            if (versionResult.isSupported) {
                versionName = versionResult.result as String?
            } else {
                val info: PackageInfo? = PackageUtils.getPackageInfo(application)
                versionName = if (info != null) info.versionName else ""
            }
            // Global request params are the version name, the app key from the config and a fixed
            // channel value. The builder that param returns is the one the later steps use.
            var updateBuilder = builder.param("versionCode", versionName).param("appId", appCodeName)
                    .param("channelId", "unknown")
            updateBuilder.globalConfig = LibraryConfig.shared
            // Unpatched, this step turns off UpdateSettings.featureEnabled, which is a global
            // flag, not a field on the builder.
            val settingsResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(0.toByte()), updateBuilder,
                    UpdateBuilder.changeQuickRedirect, false, 9721, arrayOf<Class<*>>(booleanType),
                    UpdateBuilder::class.java)
            if (settingsResult.isSupported) {
                updateBuilder = settingsResult.result as UpdateBuilder
            } else {
                UpdateSettings.featureEnabled = false
            }
            // The service is created before the patch check, so the same instance either reaches
            // the patch or is stored as httpService.
            val httpService = UpdateNetworkService()
            val serviceResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(httpService), updateBuilder,
                    UpdateBuilder.changeQuickRedirect, false, 9716,
                    arrayOf<Class<*>>(UpdateServiceInterface::class.java), UpdateBuilder::class.java)
            if (serviceResult.isSupported) {
                updateBuilder = serviceResult.result as UpdateBuilder
            } else {
                UpdateLogger.log("设置全局更新网络请求服务:" + UpdateNetworkService::class.java.canonicalName)
                updateBuilder.httpService = httpService
            }
            // The application is stored on the builder. The error messages inside are registered
            // only when neither this step nor the ApiException step is patched.
            if (!PatchProxy.proxy(arrayOf<Any?>(application), updateBuilder, UpdateBuilder.changeQuickRedirect,
                    false, 9707, arrayOf<Class<*>>(Application::class.java), Void.TYPE).isSupported) {
                updateBuilder.application = application
                // 注册错误码对应的提示文案
                if (!PatchProxy.proxy(arrayOf<Any?>(application), null, ApiException.changeQuickRedirect, true,
                        9789, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
                    // Each error code gets a localized message from resources, so text can later
                    // be looked up by code in ApiException.messages. Keys are added in ascending
                    // order, which SparseArray.append stores at the end. On a repeat run, append
                    // falls back to put and replaces the existing entries.
                    val messages: SparseArray<String> = ApiException.messages
                    messages.append(2000, application.getString(R.string.xupdate_error_check_net_request))
                    messages.append(2001, application.getString(R.string.xupdate_error_check_no_wifi))
                    messages.append(2002, application.getString(R.string.xupdate_error_check_no_network))
                    messages.append(2003, application.getString(R.string.xupdate_error_check_updating))
                    messages.append(2004, application.getString(R.string.xupdate_error_check_no_new_version))
                    messages.append(2005, application.getString(R.string.xupdate_error_check_json_empty))
                    messages.append(2006, application.getString(R.string.xupdate_error_check_parse))
                    messages.append(2007, application.getString(R.string.xupdate_error_check_ignored_version))
                    messages.append(2008, application.getString(R.string.xupdate_error_check_apk_cache_dir_empty))
                    messages.append(3000, application.getString(R.string.xupdate_error_prompt_unknown))
                    messages.append(3001, application.getString(R.string.xupdate_error_prompt_activity_destroy))
                    messages.append(4000, application.getString(R.string.xupdate_error_download_failed))
                    messages.append(4001, application.getString(R.string.xupdate_error_download_permission_denied))
                    messages.append(5000, application.getString(R.string.xupdate_error_install_failed))
                }
            }
            // Reached only on the unpatched SharedInstance path, after every configuration step
            // above.
            sdk.isReady = true
        }
        // Runs even when the SharedInstance setup was patched. The registry must be an
        // ActivityCallbackRegistry, or the cast below throws ClassCastException.
        val registry: ActivityRegistryInterface = ServiceLocator.activityRegistry
        val callback = UpdateRemindCallback()
        (registry as ActivityCallbackRegistry).register(callback)
    }

    /**
     * Lifecycle callback that turns activity starts into at most one delayed update request until
     * the next start.
     */
    class UpdateRemindCallback : ActivityLifecycleCallback() {
        /**
         * Set by onActivityStarted and cleared by UpdateRemindRunnable just before it sends the
         * request. Both run on the main thread.
         */
        @JvmField
        var remindPending = false

        override fun onActivityResumed(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 5419,
                    arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }
            // A check is scheduled only for activities that
            // AppLifecycleCallbacks.isTrackedActivity accepts, and only while a start is pending.
            // A resume with no start since the last request posts nothing.
            if (AppLifecycleCallbacks.isTrackedActivity(activity) && this.remindPending) {
                // The runnable fires after 1000 ms on the main looper and rechecks the flag and
                // the activity state at that point, not here.
                Handler(Looper.getMainLooper()).postDelayed(UpdateRemindRunnable(activity, this), 1000L)
            }
        }

        override fun onActivityStarted(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 5417,
                    arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }

            // Every start re-arms the check for the next tracked resume.
            this.remindPending = true
        }

        /**
         * Only the patch hook runs here. Pausing does not cancel a runnable that is already
         * posted.
         */
        override fun onActivityPaused(activity: Activity) {
            if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 5418,
                    arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) {
                return
            }

        }

        /**
         * Delayed task bound to one activity and to the callback whose remindPending flag it
         * consumes.
         */
        @NBSInstrumented
        class UpdateRemindRunnable(
                @JvmField val activity: Activity,
                @JvmField val callback: UpdateRemindCallback
        ) : Runnable {
            @Transient
            @JvmField
            var runInspect: NBSRunnableInspect? = NBSRunnableInspect()

            override fun run() {
                // runInspect brackets run: preRunMethod is called here, and sufRunMethod is called
                // before every return below.
                runInspect?.preRunMethod()

                // Patch check for run itself. sufRunMethod is still called on this path, so the
                // instrumentation pair closes.
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5420,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    runInspect?.sufRunMethod()
                    return
                }
                // Another posted check has already run since the last onActivityStarted.
                if (!this.callback.remindPending) {
                    runInspect?.sufRunMethod()
                    return
                }
                // A finishing activity gets no request, and the flag stays set, so the next
                // tracked resume tries again.
                if (this.activity.isFinishing) {
                    runInspect?.sufRunMethod()
                    return
                }

                // Cleared before the request is built, so any other runnable still queued returns
                // early.
                this.callback.remindPending = false
                // The request uses a fixed endpoint and is bound to this activity. Automatic
                // install and the wifi-only restriction are both off for this check, and execute
                // starts it.
                val builder: UpdateRequestBuilder = UpdateBuilder
                        .request(this.activity)
                builder.url = "https://app.example/api/transfer/queryUpdateRemind"
                builder.autoInstall = false
                builder.wifiOnly = false
                builder.execute()
                runInspect?.sufRunMethod()
            }

            companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Robust patch slot. While it stays null, PatchProxy reports no patch and the normal method
     * bodies run.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
