/*
 * Gates and queues web prerender jobs. addTemplate runs a chain of checks (template, enabled
 * flags, context, validity, blacklist, existing pool record, pool capacity); if all pass, it
 * builds a PrerenderJob that shares the pool and both caches, and enqueues it on the main thread.
 * prerenderScene either records an activity/scene pair or, in mode 3, expands the configured scene
 * groups into temporary templates. setEnabled is the switch: turning it off drains both caches,
 * removes every pooled record and cancels scheduled callbacks. All pools are lazy and are created
 * on first use.
 */
package app.prerender.queue

import android.content.Context
import androidx.annotation.MainThread
import androidx.annotation.RestrictTo
import androidx.fragment.app.FragmentActivity
import com.ralsavex.module.webview.prerender.PrerenderConfig
import com.ralsavex.module.webview.prerender.TemplateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * 网页预渲染管理器
 */
object WebPrerenderManager {
    @JvmField
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

    /**
     * isPrerenderEnabled combines this with a local settings flag, and both must be true.
     */
    private var isEnabled: Boolean = false
    private var config: PrerenderConfig = PrerenderConfig()
    /**
     * Only the value 3 is distinguished, in prerenderScene.
     */
    private var mode: Int = 0

    private val scheduler by lazy { PrerenderQueue() }
    /**
     * Holds up to 5 activity/scene pairs; the weak reference lets a recorded activity still be
     * collected.
     */
    private val sceneCache by lazy { SynchronizedPool<Pair<WeakReference<FragmentActivity>, PoolKeyBase>>(5) }
    private val pendingCache by lazy { SynchronizedPool<TemplateHolder>(1000) }
    /**
     * A template found here makes addTemplate fail as blacklisted; the same instance is handed to
     * every job.
     */
    private val templateCache by lazy { SynchronizedPool<TemplateHolder>(1000) }
    /**
     * Capacity 5 is the maxSize that addTemplate compares against.
     */
    private val templatePool by lazy { TemplatePool(5) }
    private val templateSet by lazy { mutableSetOf<Any>() }

    fun addTemplate(context: Context?, type: Int, template: TemplateModel?): PrerenderCheckResult {
        ensureInit()

        if (template == null) {
            val message = "添加任务失败，模版为空"
            return addTemplateFailed(template, message)
        }

        // A disabled SDK is reported with traceException false, so only this failure skips
        // tracing.
        if (!isPrerenderEnabled()) {
            val message = "添加任务失败，SDK未开启"
            return addTemplateFailed(template, message, false)
        }

        if (context == null) {
            val message = "添加任务失败，context为空"
            return addTemplateFailed(template, message)
        }

        if (!template.isValid()) {
            val message = "添加任务失败，模版不合法"
            return addTemplateFailed(template, message)
        }

        if (templateCache.containsTemplate(template)) {
            val message = "添加任务失败，模版在黑名单中"
            return addTemplateFailed(template, message)
        }

        // A template already pooled counts as success, so repeated calls create no second job.
        if (templatePool.filter { it.template == template }.isNotEmpty()) {
            val message = "添加任务成功"
            PrerenderLogger.logInfo("WebPrerender", "add_template_already_exist, template=${template}")
            return PrerenderCheckResult(true, message)
        }

        // 缓存池已满时，仅当存在可淘汰的记录才允许继续添加
        synchronized(templatePool.lock) {
            // Example: with maxSize 5 and 5 records, adding continues only if at least one record
            // is TEMPORARY; the lock keeps size and filter on the same contents.
            val isPoolFull = templatePool.size() >= templatePool.maxSize
            if (isPoolFull) {
                if (templatePool.filter { it.type == PrerenderType.TEMPORARY }.isEmpty()) {
                    val message = "添加任务失败，模版缓存池已达上限"
                    return addTemplateFailed(template, message)
                }
            }
        }

        // Any type other than PERMANENT is logged as temporary.
        val typeDesc = if (type == PrerenderType.PERMANENT) "permanent" else "temporary"
        PrerenderLogger.logInfo("WebPrerender", "add_template, type=${typeDesc} template=${template}")

        // The job keeps the application context rather than the caller's activity.
        val appContext = context.applicationContext
        val job = PrerenderJob(
            appContext,
            scheduler,
            type,
            template,
            templatePool,
            templateCache,
            pendingCache,
            config.getRenderMaxTimeoutMillis(),
            config.getSingleUrlFailMaxCount(),
            config.getUrlTypeFailMaxCount(),
        )

        // Enqueueing is posted to the main thread, so the success returned below means accepted,
        // not rendered.
        GlobalScope.launch(Dispatchers.Main) {
            scheduler.enqueue(template, job)
        }

        return PrerenderCheckResult(true, "添加任务成功")
    }

    /**
     * 临时添加任务
     */
    @JvmStatic
    fun addTemporaryTemplate(context: FragmentActivity?, template: TemplateModel?): PrerenderCheckResult {
        return addTemplate(context, PrerenderType.TEMPORARY, template)
    }

    /**
     * 预渲染场景
     */
    @JvmStatic
    fun prerenderScene(
        context: FragmentActivity?,
        scene: PoolKeyBase,
        filter: ((TemplateModel) -> Boolean)? = null,
    ) {
        // 模式3下直接按配置添加场景中的模板，其余模式只记录场景
        if (mode != 3) {
            if (scene is PageShowScene) {
                // A page-show scene clears all recorded scenes first, so only scenes since the
                // latest page show remain.
                sceneCache.drain()
            }
            // The activity is compared by identity and the scene by equality; an identical pair is
            // not added twice.
            val hasScene = sceneCache.filter {
                it.first.get() === context && it.second == scene
            }.isNotEmpty()
            if (hasScene) return
            sceneCache.add(WeakReference<FragmentActivity>(context) to scene)
        } else {
            // A null key is looked up as "", and an unconfigured key returns without adding
            // anything.
            val scenes = config.configHelper.scenesByType[scene.key ?: ""] ?: return
            val sceneGroups = when (scene) {
                is PageShowScene -> scenes.filter { it.pageId == scene.pageId }
                is ManualScene -> scenes.filter { it.name == null }
            }
            for (sceneGroup in sceneGroups) {
                val templates = sceneGroup.list ?: continue
                for (template in templates) {
                    // A filter result of true means skip; with no filter every template is added.
                    val shouldSkip = filter?.invoke(template) ?: false
                    if (shouldSkip) continue
                    addTemporaryTemplate(context, template)
                }
            }
        }
    }

    /**
     * 预渲染是否生效
     */
    @JvmStatic
    fun isPrerenderEnabled(): Boolean {
        // Defaults to true when the setting has never been written.
        val isLocalEnabled = app.service.ServiceLocator.settings.getBoolean("WebPrerenderLocalEnable", true)
        return isLocalEnabled && isEnabled
    }

    /**
     * 设置是否启用WebView预加载
     */
    @JvmStatic
    @MainThread
    fun setEnabled(enable: Boolean) {
        PrerenderLogger.logInfo("WebPrerender", "web_prerender_set_enable, enable=${enable}")
        // Setting the current value again is a no-op and notifies no listener.
        if (isEnabled == enable) return
        isEnabled = enable
        if (!enable) {
            pendingCache.drain()
            templateCache.drain()
            PrerenderListenerRegistry.notifyAllTasksFinished()
            removeTemplates { true }
            // Each pending runnable is removed from the main handler before the list is cleared,
            // so already scheduled jobs do not run after disabling.
            scheduler.pendingTasks.forEach {
                scheduler.mainHandler.removeCallbacks(it.second)
            }
            scheduler.pendingTasks.clear()
            scheduler.onAllTasksFinished()
        }
        // Listeners are told on every change, enabling included; a throwing listener does not stop
        // the rest.
        for (listener in PrerenderListenerRegistry.listeners) {
            try {
                listener.onTaskCancelled()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 移除模板
     */
    @MainThread
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    internal fun removeTemplates(condition: (PrerenderRecord) -> Boolean) {
        // Iterates over the filtered result, not the pool itself, so removing records inside the
        // loop is possible.
        for (record in templatePool.filter(condition)) {
            PrerenderLogger.logInfo("WebPrerender", "remove_template, template=${record.template}")
            templatePool.remove(record)
            WebContainerUtils.syncLifecycleState(record.layout)
        }
        PrerenderListenerRegistry.notifyQueueDrained()
    }

    private fun addTemplateFailed(
        template: TemplateModel?,
        message: String?,
        traceException: Boolean = true,
    ): PrerenderCheckResult {
        PrerenderLogger.logError("WebPrerender", "add_template_fail, message=" + message + " templateUrl=" + template?.url)
        if (traceException) {
            // A null template gives an empty originalUrl in the trace.
            val originalUrl = template?.templateOriginalUrl.orEmpty()
            PrerenderTracer.trace("addTemplateException", mutableMapOf(
                "originalUrl" to originalUrl,
                "error" to message.orEmpty(),
            ))
        }
        return PrerenderCheckResult(false, message)
    }

    private fun ensureInit() {
    }
}

/**
 * 预渲染模板类型
 */
private object PrerenderType {
    const val PERMANENT = 1
    const val TEMPORARY = 2
}
