/*
 * Sets up the hotfix engine during startup. It builds a LogHolder from three delegates, stores a
 * new AppHolder in AppGlobals, opens shared preferences and a private patch cache directory, and
 * then starts a PatchExecutor. The delegates send info, debug and warning messages to Logger and
 * drop errors and events. Every method first asks PatchProxy whether a loaded patch takes over the
 * call, and returns at once if one does. The order matters: AppGlobals.appHolder is set first,
 * because each later step reads its application through it.
 */
package app.bootstrap

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchExecutor
import com.meituan.robust.PatchProxy
import app.boot.ModuleConfig
import app.startup.task.StartupTask
import app.startup.task.Task
import app.AppGlobals
import core.app.hotfix.engine.AppHolder
import app.logging.ErrorLogger
import app.logging.EventCallback
import app.logging.LevelLogger
import app.logging.LogHolder
import app.hotfix.HotfixCallback
import app.hotfix.HotfixPatchManipulator
import app.net.ssl.PatchFiles
import app.net.ssl.PrefsHolder
import app.log.Logger

/**
 * 热修复初始化任务。
 *
 * 负责：
 * 1. 创建和配置 {@link LogHolder}
 * 2. 创建和设置 {@link AppHolder}
 * 3. 初始化 {@link PrefsHolder}
 * 4. 启动 {@link PatchExecutor}
 */
@StartupTask(
        name = "ZZHotfix"
)
class HotfixInitializer : Task {

    override fun execute(config: ModuleConfig) {
        // When a loaded patch handles this call, isSupported is true and the rest of the original
        // body is skipped, so nothing below is initialized.
        if (PatchProxy.proxy(arrayOf<Any>(config), this, changeQuickRedirect, false, 5453,
                        arrayOf<Class<*>>(ModuleConfig::class.java), Void.TYPE).isSupported) {
            return
        }
        // These three delegates are bundled into one LogHolder, which the AppHolder below carries
        // as its logger.
        val buryingPoint = BuryingPointDelegate()
        val logDelegate = LogDelegate()
        val exp = ExceptionDelegate()
        val logger = LogHolder(logDelegate, exp, buryingPoint)

        // The config must hold "APP_T" as a String. A missing value throws at the !! and another
        // type throws ClassCastException, and either one stops setup before any global is set.
        AppGlobals.appHolder = AppHolder(config.application, false, config.get("APP_T")!! as String, "unknown", logger)
        val appContext: Context = AppGlobals.appHolder!!.application
        // Preferences are opened only if none were set earlier, so a repeated run keeps the
        // existing instance.
        if (PrefsHolder.preferences == null) {
            PrefsHolder.preferences = appContext.getSharedPreferences("ZZHotfix", Context.MODE_PRIVATE)
        }

        // 创建补丁缓存目录
        PatchFiles.patchFileDir = AppGlobals.appHolder!!.application.getDir("zzpatch_cache", Context.MODE_PRIVATE)
        // The result of mkdir is ignored. getDir already creates the directory when it is absent,
        // so this call normally finds it in place.
        PatchFiles.patchFileDir.mkdir()

        // This runs last, after AppGlobals, the preferences and patchFileDir have all been
        // assigned.
        PatchExecutor(AppGlobals.appHolder!!.application, HotfixPatchManipulator(), HotfixCallback()).start()
    }

    /**
     * Forwards the engine's info, debug and warning logs to Logger in the form "#tag#msg". For
     * example, tag "Patch" with msg "loaded" is logged as "#Patch#loaded".
     */
    class LogDelegate : LevelLogger {
        override fun logInfo(tag: String, msg: String) {
            if (PatchProxy.proxy(arrayOf<Any>(tag, msg), this, changeQuickRedirect, false, 5455,
                            arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            Logger.log(Logger.INFO, "#%s#%s", tag, msg)
        }

        override fun logDebug(tag: String, msg: String) {
            if (PatchProxy.proxy(arrayOf<Any>(tag, msg), this, changeQuickRedirect, false, 5454,
                            arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            Logger.debug("#%s#%s", tag, msg)
        }

        override fun logWarn(tag: String, msg: String) {
            if (PatchProxy.proxy(arrayOf<Any>(tag, msg), this, changeQuickRedirect, false, 5456,
                            arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            Logger.log(Logger.WARN, "#%s#%s", tag, msg)
        }

        /**
         * Each nested class passes its own changeQuickRedirect to PatchProxy, so a patch can
         * target its methods separately from the outer task's.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    class ExceptionDelegate : ErrorLogger {
        override fun logError(message: String, e: Throwable?) {
            if (PatchProxy.proxy(arrayOf(message, e), this, changeQuickRedirect, false, 5460,
                            arrayOf<Class<*>>(String::class.java, Throwable::class.java), Void.TYPE).isSupported) {
                return
            }
            // 异常不做额外处理
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    class BuryingPointDelegate : EventCallback {
        override fun reportEvent(pageType: String, actionType: String, map: Map<String, String>?) {
            if (PatchProxy.proxy(arrayOf(pageType, actionType, map), this, changeQuickRedirect, false, 5461,
                            arrayOf<Class<*>>(String::class.java, String::class.java, Map::class.java),
                            Void.TYPE).isSupported) {
                return
            }
            // 不上报埋点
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
