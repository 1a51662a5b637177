/*
 * Runs one prerender attempt for a template. It builds an off-screen web container, drives it
 * through create, start and resume, loads the template's render URL and waits for the page to call
 * back through a JavaScript bridge. A main-thread timeout coroutine races that callback, and the
 * shared timedOut and viewCreated flags make whichever side loses a no-op. On success the layout
 * is paused, stopped and added to the template pool. On failure the layout is released and a
 * per-template failure count decides between retrying and moving the template to the black pool,
 * which turns prerendering off once it is full.
 */
package app.prerender.queue

import android.content.Context
import android.content.MutableContextWrapper
import android.os.SystemClock
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.annotation.MainThread
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.module.webview.prerender.TemplateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 预渲染任务
 *
 * 封装预渲染流程，管理超时和失败重试
 */
internal class PrerenderJob(
    private val applicationContext: Context,
    internal val queue: PrerenderQueue,
    private val capacity: Int,
    internal val templateModel: TemplateModel,
    private val templatePool: TemplatePool,
    private val templateBlackPool: SynchronizedPool<TemplateHolder>,
    private val failCountPool: SynchronizedPool<TemplateHolder>,
    private val timeoutMillis: Long,
    private val templateFailMaxCount: Int,
    private val templateBlackPoolMaxCount: Int,
) {
    /**
     * The elapsed-realtime nanosecond suffix gives each job its own tag, so interleaved log lines
     * from concurrent jobs can be told apart.
     */
    internal val logTag = "WebPrerender#PrerenderJob#${SystemClock.elapsedRealtimeNanos()}"

    private var renderStartTime: Long = 0  // WebView创建开始时间（用于计算渲染耗时）
    internal var totalStartTime: Long = 0   // 用于计算总耗时

    // 预渲染超时协程（任务完成时需要取消）
    private var renderJob: Job? = null

    // 超时标记：超时后禁止viewCreated回调进入池
    internal val timedOut = AtomicBoolean(false)

    // viewCreated回调标记：防止重复回调时对同一个layout重复操作
    internal val viewCreated = AtomicBoolean(false)

    /**
     * The page calls viewCreated through the name zzPreRender. WebView invokes JavascriptInterface
     * methods on a background thread, so all state handling is moved to Dispatchers.Main.
     */
    inner class ViewCreatedBridge(
        private val layout: WebContainerLayout,
        private val function: () -> Unit
    ) {
        @JavascriptInterface
        fun viewCreated(resultUrl: String?) {
            // 切换到主线程处理回调
            GlobalScope.launch(Dispatchers.Main) {
                // 取消超时协程
                renderJob?.let {
                    // Cancelling the timeout before anything else means a callback that arrives in
                    // time can never also be followed by the timeout's failure handling.
                    if (!it.isCompleted && !it.isCancelled) {
                        PrerenderLogger.logInfo(
                            logTag,
                            "prerender_cancel_timeout_job, template=${templateModel}",
                        )
                        it.cancel()
                    }
                }
                renderJob = null

                // 超时后的回调：记录日志并忽略回调，不进入池
                if (timedOut.get()) {
                    PrerenderLogger.logWarn(
                        logTag,
                        "prerender_viewCreated_timeout, resultUrl=$resultUrl",
                    )
                    return@launch
                }

                // handlePrerenderFailure also sets viewCreated, so a callback arriving after an
                // earlier failure or success is dropped here as well.
                if (viewCreated.get()) {
                    PrerenderLogger.logWarn(
                        logTag,
                        "prerender_viewCreated_duplicated, resultUrl=$resultUrl",
                    )
                    return@launch
                }

                PrerenderLogger.logInfo(
                    logTag,
                    "prerender_viewCreated, resultUrl=$resultUrl",
                )

                val isValidUrl = try { URL(resultUrl); true } catch (e: Throwable) { false }
                if (!isValidUrl) {
                    handlePrerenderFailure(layout, "resultUrl不合法:$resultUrl", function)
                    return@launch
                }

                function()
                val nowRender = System.currentTimeMillis()
                // renderStartTime is set at the start of startPrerender, so this cost includes
                // building the layout, both one-frame delays and the page load.
                val cost = nowRender - renderStartTime
                val costTotal = nowRender - totalStartTime

                PrerenderLogger.logInfo(
                    logTag,
                    "prerender_completed, template=$templateModel renderTime=${cost} totalTime=${costTotal}"
                )
                PrerenderTracer.trace(
                    "renderTime",
                    mutableMapOf(
                        "originalUrl" to templateModel.templateOriginalUrl,
                        "renderTimeCostMs" to cost.toString(),
                        "totalTimeCostMs" to costTotal.toString(),
                    )
                )
                // Everything from the flag checks down to here runs on Main without suspending, so
                // no other callback or timeout can interleave before the flag is set.
                viewCreated.set(true)

                // 成功则从失败计数池移除
                failCountPool.filter(TemplateInstancePredicate(templateModel)).let { result ->
                    result.forEach { failCountPool.remove(it) }
                }

                // 检查预渲染开关：预渲染完成时如果开关已关闭，安全释放而非入池
                if (!WebPrerenderManager.isPrerenderEnabled()) {
                    // When prerendering was switched off during the render, the finished layout is
                    // released instead of being pooled.
                    WebContainerUtils.syncLifecycleState(layout)
                    return@launch
                }

                val record = PrerenderRecord(capacity, templateModel, layout, renderStartTime, nowRender)
                if (templatePool.addTemplate(record)) {
                    PrerenderLogger.logInfo(
                        logTag,
                        "prerender_completed_add_template_success, template=$templateModel",
                    )
                    // The pooled layout is paused and stopped, so it sits idle until it is taken
                    // from the pool.
                    layout.handlePause()
                    layout.onStop()
                    PrerenderListenerRegistry.notifyQueueDrained()
                } else {
                    PrerenderLogger.logWarn(
                        logTag,
                        "prerender_completed_add_template_fail, template=$templateModel",
                    )
                    // A full pool is reported as a render exception, but it neither bumps the
                    // failure count nor triggers a retry.
                    PrerenderTracer.reportRenderException(templateModel.templateOriginalUrl, cost, costTotal, "模版池容量不足")
                    WebContainerUtils.syncLifecycleState(layout)
                }
            }
        }
    }

    /**
     * 启动预渲染任务
     */
    suspend fun startPrerender(function: () -> Unit) {
        PrerenderLogger.logInfo(
            logTag,
            "prerender_job_start, template=$templateModel timeoutMillis=$timeoutMillis templateFailMaxCount=$templateFailMaxCount templateBlackPoolMaxCount=$templateBlackPoolMaxCount",
        )

        // The timer starts before the layout exists, so later costs measure the whole render.
        renderStartTime = System.currentTimeMillis()

        // 创建WebContainerLayout
        val mutableContextWrapper = MutableContextWrapper(applicationContext)
        // MutableContextWrapper lets the layout's base context be swapped later through
        // setBaseContext, while the application context is used for now.
        val layout = WebContainerLayout(mutableContextWrapper).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // 延迟一帧
        delay(1)

        // The bridge captures this layout and callback so that both the success path and the
        // failure path act on the same container.
        val viewCreatedBridge = ViewCreatedBridge(
            layout, function
        )

        val webViewHost = EmptyPrerenderCallback()
        val webClient = PrerenderWebClient()
        layout.attachHost(webViewHost,null,null,webClient,null,true)
        // An attach failure goes through the normal failure path, so it counts toward retries and
        // blacklisting just like a timeout.
        if (!layout.attachedHost) {
            handlePrerenderFailure(layout, "Web容器attach失败", function)
            return
        }

        // 延迟一帧后再初始化
        delay(1)

        // 依次调用生命周期方法
        layout.handleCreate()
        layout.handleStart()
        layout.handleResume()
        // The interface is registered after resume and before the URL loads, so the page can reach
        // it. If webView is null, only the timeout can end the job.
        layout.webView?.addJavascriptInterface(
            viewCreatedBridge,
            "zzPreRender"
        )
        // 加载模版URL
        val renderUrl = templateModel.templateRenderUrl
        PrerenderLogger.logInfo(logTag, "prerender_load_url, url=$renderUrl")
        layout.loadUrlWithBind(renderUrl, null, false)

        // 设置超时
        renderJob = GlobalScope.launch(Dispatchers.Main) {
            // On success the callback cancels this coroutine while it is in delay, so the code
            // below never runs.
            delay(timeoutMillis)

            // 标记已超时：超时后viewCreated回调不再进入池
            timedOut.set(true)

            // 检查是否完成
            if (!viewCreated.get()) {
                PrerenderLogger.logWarn(
                    logTag,
                    "prerender_timeout, renderUrl=${templateModel.templateRenderUrl}"
                )
                // The failure is handled only if no callback or earlier failure has set
                // viewCreated yet.
                handlePrerenderFailure(layout, "渲染超时", function)
            }
            renderJob = null
        }
    }

    /**
     * Reports a failed attempt and decides what follows. It releases the layout, counts the
     * failure per template URL, and then either schedules a retry or blacklists the template.
     */
    @MainThread
    private fun handlePrerenderFailure(
        layout: WebContainerLayout,
        msg: String,
        function: () -> Unit
    ) {
        // The callback runs first, before any return, so the caller is told of the failure even
        // when prerendering is disabled.
        function()
        // 标记已处理，防止viewCreated消息被重复触发
        viewCreated.set(true)
        // 失败或开关关闭时：安全释放WebView
        WebContainerUtils.syncLifecycleState(layout)

        // 检查预渲染开关：开关已关闭时跳过重试/黑名单上报
        if (!WebPrerenderManager.isPrerenderEnabled()) {
            PrerenderLogger.logWarn(
                logTag,
                "prerender_failed, prerender disabled, template=$templateModel",
            )
            return
        }

        val nowRender = System.currentTimeMillis()
        val costRender = nowRender - renderStartTime
        val costTotal = nowRender - totalStartTime
        PrerenderTracer.reportRenderException(templateModel.templateOriginalUrl, costRender, costTotal, msg)

        val templateHolderList = failCountPool.filter(
            TemplateUrlPredicate(templateModel)
        )

        // A missing holder is created with its count at zero and added, then incremented. For
        // example, with templateFailMaxCount 3, the first and second failures retry and the third
        // blacklists.
        val templateHolder =
            (templateHolderList.firstOrNull() ?: TemplateHolder(templateModel).also {
                failCountPool.add(it)
            }).also {
                it.count += 1
                it.systemTime = System.currentTimeMillis()
            }

        PrerenderLogger.logWarn(
            logTag,
            "prerender_failed, template=$templateModel count=${templateHolder.count} message=$msg"
        )

        if (templateHolder.count < templateFailMaxCount) {
            // The retry is launched as a new Main coroutine, so it starts only after this failure
            // handling has returned.
            GlobalScope.launch(
                Dispatchers.Main
            ) {
                retryPrerender()
            }

        } else {

            val originalUrl = templateModel.templateOriginalUrl
            PrerenderTracer.trace(
                "pullIntoBlacklist",
                mutableMapOf(
                    "originalUrl" to originalUrl,
                )
            )
            // 失败次数达到上限后，加入黑名单池
            if (templateBlackPool.containsTemplate(templateModel) == false) {
                PrerenderLogger.logInfo(
                    logTag,
                    "prerender_in_black_pool, template=$templateModel"
                )
                templateBlackPool.add(templateHolder)
                PrerenderListenerRegistry.notifyAllTasksFinished()
            }
            // 黑名单池满则关闭预渲染
            if (templateBlackPool.size() >= templateBlackPoolMaxCount) {
                PrerenderLogger.logInfo(
                    logTag,
                    "disable_prerender, blackPoolSize=${templateBlackPool.size()}"
                )
                // filter { true } copies every black pool entry. The JSON maps each original URL
                // to its failure count, and a repeated URL keeps the last count written.
                val list = templateBlackPool.filter { true }
                val map = JSONObject()
                list.forEach {
                    map.put(it.template.templateOriginalUrl, it.count.toString())
                }
                PrerenderTracer.trace(
                    "failBackClose",
                    mutableMapOf(
                        "map" to map.toString(),
                    )
                )

                // 设置关闭预渲染
                WebPrerenderManager.setEnabled(false)
            }
        }
    }
}
