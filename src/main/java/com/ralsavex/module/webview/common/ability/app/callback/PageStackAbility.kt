/*
 * Exposes the app's page stack to web pages over the JS bridge, and lets them navigate back to a
 * page or open a new one. The companion's install registers application-wide lifecycle callbacks.
 * These number each created activity in creation order, track the top resumed activity, and drop
 * destroyed activities from both maps. Window attach and detach keep webPageMap, which links each
 * activity to its web container. getRecentActivities merges the numbered activities with the
 * system's task list. The stack methods only return pages after install has run and activities
 * have been created since.
 */
package com.ralsavex.module.webview.common.ability.app.callback

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.ListView
import androidx.annotation.Keep
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import app.log.Logger
import app.rn.bridge.BridgeRoute
import app.webview.AppConfig
import webview.ability.BridgeFieldAnnotation
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation
import webview.ability.LifecycleAbility
import webview.ability.WindowAttachAbility
import app.kraken.bridge.JsAbility
import app.kraken.bridge.JsBridgeRequest
import app.kraken.bridge.JsContainer
import app.webview.util.ParamSerializer
import app.ipv6.PrerenderConfigHolder
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

/**
 * 页面栈管理能力，包含获取页面栈、回退和跳转
 */
@BridgeRoute
@BridgeHandlerAnnotation
class PageStackAbility : JsAbility(), LifecycleAbility, WindowAttachAbility {

    /** 页面堆栈处理工具 */
    companion object {
        /** 是否初始化过了 */
        @JvmField
        val initialized = AtomicBoolean(false)

        /** 返回页面数量的默认值 */
        private const val RESPONSE_STACK_PAGE_COUNT_DEFAULT = 10

        /** 返回页面数量的最大值 */
        private const val RESPONSE_STACK_PAGE_COUNT_MAX = 20

        /**
         * Creation sequence number; each created activity takes the current value and the counter
         * then increments, so the first activity gets 0. It is never reset, so lower values always
         * mean earlier creation.
         */
        @JvmField
        var counter: Int = 0

        /** 当前栈顶可见Activity */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var topResumedActivity: Activity? = null

        /**
         * app 全局的 activity 栈
         */
        private val activityStacks: MutableMap<Activity, Int> by lazy { mutableMapOf() }

        /** Activity与其web容器的映射 */
        private val webPageMap: ArrayMap<Activity, WeakReference<JsContainer>> by lazy { ArrayMap() }

        /**
         * Keeps the app's activity stack (in creation order) and the top resumed activity; the
         * "WebView" boot task installs it once.
         */
        @JvmStatic
        fun install(application: Application) {
            // The atomic compare-and-set lets only the first caller register callbacks; later or
            // concurrent calls return here, so activities are never counted twice.
            if (!initialized.compareAndSet(false, true)) {
                return
            }
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    activityStacks[activity] = counter++
                }

                override fun onActivityResumed(activity: Activity) {
                    topResumedActivity = activity
                }

                override fun onActivityPaused(activity: Activity) {
                    // Clears the top only if the paused activity is still the recorded one, so an
                    // activity resumed in between is not wiped.
                    if (topResumedActivity === activity) {
                        topResumedActivity = null
                    }
                }

                override fun onActivityDestroyed(activity: Activity) {
                    // Removing from both maps on destroy keeps the stack and the web-container
                    // lookup from returning finished activities.
                    activityStacks.remove(activity)
                    webPageMap.remove(activity)
                }

                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            })
        }

        /** 页面栈的唯一ID */
        private fun pageIdOf(page: Activity): String {
            // The ID is the 32-char hex MD5 of localClassName plus "_" plus the instance hashCode,
            // e.g. "<hex>_1234". It stays the same for the life of the instance. If digesting
            // throws, only "_1234" remains.
            val md5 = try {
                MessageDigest.getInstance("MD5").digest(page.localClassName.toByteArray()).joinToString("") { "%02x".format(it) }
            } catch (error: Exception) {
                error.printStackTrace()
                ""
            }
            return "${md5}_${page.hashCode()}"
        }

        /**
         * 获取应用内的最近访问Activity栈
         * @param context
         * @param max 最大数量
         * @return Activity列表，获取失败时为null
         */
        private fun getRecentActivities(context: Context, max: Int): List<Activity>? {
            // Any failure getting the service is treated like having no tasks, and the method
            // returns null.
            val activityManager: ActivityManager? = try {
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            } catch (error: Throwable) {
                null
            }
            val appTasks = activityManager?.appTasks
            if (appTasks.isNullOrEmpty()) {
                return null
            }
            // Caps the result at both the requested count and the number of tracked activities.
            val availableSize = min(max, activityStacks.size)
            // A max of zero or less skips the merge and falls through to return null.
            if (max > 0) {
                val activityMap = mutableMapOf<Int, ArrayList<Activity>>()
                // Sorting by creation number makes each per-task list oldest-first before grouping
                // by taskId.
                activityStacks.entries.sortedBy { it.value }.forEach {
                    val list = activityMap.getOrPut(it.key.taskId) { arrayListOf() }
                    list.add(it.key)
                }
                return arrayListOf<Activity>().also { activityStack ->
                    for (endTask in appTasks) {
                        val info: ActivityManager.RecentTaskInfo = endTask.taskInfo
                        // Tasks are matched by taskId on Android Q and later, and by persistentId
                        // before that.
                        val pipeStackTaskList = activityMap.get(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) info.taskId
                            else info.persistentId
                        ).orEmpty()
                        if (pipeStackTaskList.isNullOrEmpty()) {
                            continue
                        }
                        // Slots still free in the result. When none are left, the remaining tasks
                        // are skipped.
                        val diffTaskSize = availableSize - activityStack.size
                        if (diffTaskSize <= 0) {
                            break
                        }
                        val pipeStackTaskSize = pipeStackTaskList.size
                        if (pipeStackTaskSize > diffTaskSize) {
                            // When a task has more activities than free slots, only its newest
                            // ones are kept. Each task is inserted at the front, so the first task
                            // in appTasks ends up at the end of the list. Example: availableSize
                            // 3, first task [a1,a2] gives [a1,a2]. A second task [b1,b2] has 1
                            // slot left and gives [b2,a1,a2].
                            activityStack.addAll(0, pipeStackTaskList.subList(pipeStackTaskSize - diffTaskSize, pipeStackTaskSize))
                        } else {
                            activityStack.addAll(0, pipeStackTaskList)
                        }
                    }
                }
            }
            return null
        }
    }

    @Keep
    class StackPageResult(
        /** activity实例首次获取后的唯一标识，跨生命周期不会变化 */
        val pageId: String,
        /** web | native */
        val type: String,
        /** 0：不可见， 1：可见 */
        val isVisible: String,
        /** activity所在task的taskId，仅调试时有值 */
        val debugStack: String?,
        /** activity的localClassName，仅调试时有值 */
        val debugPageName: String?,
        /** 页面地址，仅web有值 */
        val url: String? = null,
        /** 页面标识，仅web有值 */
        val marks: List<String>? = null
    ) {
        companion object {
            /** 容器：App */
            const val PAGE_TYPE_NATIVE = "native"

            /** 容器：WebApp */
            const val PAGE_TYPE_WEB = "web"
        }
    }

    /**
     * depth is read as the number of pages requested and is clamped in getStackPages.
     */
    class GetStackParam(
        /** 可选参数，Web页面需要获取的页面数量 */
        val depth: Int?
    ) : InvokeParam()

    /**
     * toPageId is matched against pageIdOf values, which getStackPages returns as pageId.
     */
    class NavigateBackwardParam(
        /** 可选参数，需要关闭到的pageId */
        val toPageId: String?
    ) : InvokeParam()

    /**
     * Only toPageUrl is marked with BridgeFieldAnnotation. The other fields may be absent.
     */
    class NavigateForwardParam(
        /** 必须参数，需要打开页面的路径 */
        @field:BridgeFieldAnnotation
        val toPageUrl: String,
        /** 可选，自定义数据 */
        val nextPageData: Any?,
        /** 可选，默认为0，表示是否需要关闭当前页面，1：关闭，0：不关闭 */
        val needClose: String?,
        /** 可选，跳转时携带的白名单扩展数据 */
        val extJSON: String?
    ) : InvokeParam()

    /**
     * Returns up to depth pages, oldest first. Each page reports web or native, whether it is
     * visible, and the web container's url and marks. Debug builds also report taskId and class
     * name.
     */
    @BridgeMethodAnnotation(param = GetStackParam::class)
    fun getStackPages(request: JsBridgeRequest<GetStackParam>) {
        val callback = request.invokeParam.callback
        // 1、参数校验前置
        if (callback == null) {
            // A request without a callback returns without calling complete.
            return
        }

        // 2、获取宿主activity
        val hostActivity = hostActivity
        /**
         * Fails when this ability has no host activity, since the stack lookup needs a Context.
         */
        if (hostActivity == null) {
            request.complete(-1, "当前Web容器不在页面栈中,不能获取页面栈")
            return
        }

        // 3、获取范围
        val max = min(request.invokeParam.depth ?: RESPONSE_STACK_PAGE_COUNT_DEFAULT, RESPONSE_STACK_PAGE_COUNT_MAX)
        /**
         * depth defaults to 10 and is capped at 20: null gives 10 and 50 gives 20. Zero or
         * negative values are rejected here.
         */
        if (max <= 0) {
            request.complete(-1, "depth必须大于0")
            return
        }
        try {
            // 4、获取页面栈
            val stacks = getRecentActivities(hostActivity, max)
            // A null result covers a missing ActivityManager, no app tasks, or no tracked activity
            // in any task.
            if (stacks.isNullOrEmpty()) {
                request.complete(-1, "获取页面栈失败")
                return
            }
            // 5、返回结果
            val pageResult = stacks.mapTo(ArrayList(stacks.size)) {
                val container = webPageMap[it]?.get()
                // An activity counts as web only while its webPageMap entry still holds a live
                // container. Everything else is reported as native.
                val type = if (container == null) {
                    StackPageResult.PAGE_TYPE_NATIVE
                } else {
                    StackPageResult.PAGE_TYPE_WEB
                }

                // Only the activity recorded in onActivityResumed, and not yet paused, is marked
                // "1".
                val visible = if (topResumedActivity == it) {
                    "1"
                } else {
                    "0"
                }
                val debugStack = if (AppConfig.isDebug) {
                    it.taskId
                } else {
                    null
                }?.toString()
                val debugName = if (AppConfig.isDebug) {
                    it.localClassName
                } else {
                    null
                }

                StackPageResult(
                    pageId = pageIdOf(it),
                    type = type,
                    isVisible = visible,
                    debugStack = debugStack,
                    debugPageName = debugName,
                    url = container?.url,
                    marks = container?.markSet?.toList()
                )
            }
            // Pages are returned under the "pages" key, in the order getRecentActivities produced
            // them.
            request.complete(0, null, mapOf("pages" to pageResult))
        } catch (error: Throwable) {
            Logger.e(Logger.WARN, "PageStackAbility getStackPages error", error)
            request.complete(-1, "获取页面栈失败:${error.message}")
        }
    }

    /**
     * Finishes the current host first. When toPageId is given, it also finishes every page between
     * that target and the current page.
     */
    @BridgeMethodAnnotation(param = NavigateBackwardParam::class)
    fun navigateBackward(request: JsBridgeRequest<NavigateBackwardParam>) {
        val callback = request.invokeParam.callback
        // 1、参数校验前置
        if (callback == null) {
            return
        }

        // 2、执行当前Activity的关闭
        val container = this.jsContainerHost
        // The current host is finished before any check, so it closes even if the later steps
        // fail.
        container?.finishHost()

        // 3、未指定目标页面时直接返回
        val pageId = request.invokeParam.toPageId
        // Without a target, closing the current page is the whole operation.
        if (pageId.isNullOrEmpty()) {
            request.complete(0)
            return
        }

        val hostActivity = this.hostActivity
        if (hostActivity == null) {
            request.complete(-1, "当前Web容器不在页面栈中，不允许回退操作")
            return
        }

        // 4、获取页面栈
        val stacks = getRecentActivities(hostActivity, Int.MAX_VALUE)
        if (stacks.isNullOrEmpty()) {
            request.complete(-1, "回退失败，未成功获取到页面栈")
            return
        }

        // 5、从栈顶开始寻找目标页面在栈中的位置
        var currentContainerIndex = -1
        // The search walks backward from the end, which is the top, so the match nearest the top
        // wins.
        stacks.listIterator(stacks.size).also {
            while (it.hasPrevious()) {
                val index = it.previous()
                if (pageIdOf(index) == pageId) {
                    // After previous(), nextIndex() is the index of the element just returned,
                    // which is the target's position.
                    currentContainerIndex = it.nextIndex()
                    break
                }
            }
        }
        if (currentContainerIndex < 0) {
            request.complete(-1, "回退失败，未找到目标页面")
            return
        }

        // 6、关闭目标页面之上、当前页面之下的页面
        var i = currentContainerIndex + 1
        // The last entry is left out because it was already finished above. Example: stacks
        // [p0,p1,p2,p3] with target p1 finishes only p2. A target at either of the last two
        // positions closes nothing more.
        val max = stacks.size - 2
        if (i <= max) {
            for (endIndex in i..max) {
                val activity = stacks[endIndex]
                // Web pages close through their container host. Native activities are finished
                // directly, unless they are already destroyed or finishing.
                val hostContainer = webPageMap[activity]?.get()?.jsContainerHost
                if (hostContainer != null) {
                    hostContainer.finishHost()
                } else {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        activity.finish()
                    }
                }
            }
        }
        request.complete(0)
    }

    /**
     * Opens toPageUrl through the route delegate with optional extras, then optionally closes the
     * current page. It completes with 0 after dispatch, whatever the route does.
     */
    @BridgeMethodAnnotation(param = NavigateForwardParam::class)
    fun navigateForward(request: JsBridgeRequest<NavigateForwardParam>) {
        val callback = request.invokeParam.callback
        // 1、参数校验
        if (callback == null) {
            return
        }

        // 2、参数解析
        val hostActivity = hostActivity
        if (hostActivity == null) {
            request.complete(-1, "activity is null")
            return
        }

        val params = hashMapOf<String, String>()
        // String data is passed as-is. Any other object is serialized to JSON under the same
        // "nextPageData" key.
        if (request.invokeParam.nextPageData != null) {
            params["nextPageData"] = if (request.invokeParam.nextPageData is String) {
                request.invokeParam.nextPageData as String
            } else {
                ParamSerializer.toJson(request.invokeParam.nextPageData)
            }
        }
        val extJSON = request.invokeParam.extJSON
        if (extJSON != null) {
            // extJSON is passed under the key "whiteListExtendJSON".
            params["whiteListExtendJSON"] = extJSON
        }

        // 3、执行跳转
        PrerenderConfigHolder.getDelegateSet().routeDelegate.dispatch(hostActivity, request.invokeParam.toPageUrl, params)

        // 4、执行关闭当前页面
        if ("1" == request.invokeParam.needClose) {
            this.jsContainerHost?.finishHost()
        }
        request.complete(0)
    }

    /** 挂载到窗口时登记宿主Activity与web容器的映射，列表或分页控件内的容器不登记 */
    override fun onAttachedToWindow() {
        val currentActivity = hostActivity ?: return
        // The page's web and rn bridges each hold this ability: a second attach keeps the entry.
        if (webPageMap[currentActivity] == null) {
            // If any ancestor is a RecyclerView, ViewPager, ViewPager2 or ListView, the method
            // returns without registering.
            var parent = jsContainer?.viewParent
            while (parent != null) {
                if (parent is RecyclerView || parent is ViewPager || parent is ViewPager2 || parent is ListView) {
                    return
                }
                parent = parent.parent
            }
            // The weak reference stops the map from keeping the container alive. The entry is
            // removed on detach or when the activity is destroyed.
            webPageMap[currentActivity] = WeakReference(jsContainer)
        }
    }

    override fun onDetachedFromWindow() {
        val currentActivity = hostActivity ?: return
        // Removes the entry for the host activity, whichever container registered it.
        webPageMap.remove(currentActivity)
    }

    /**
     * These lifecycle hooks do nothing. Page tracking comes from the application callbacks and
     * from window attach and detach.
     */
    override fun onCreate() {

    }

    override fun onDestroy() {

    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onStart() {

    }

    override fun onStop() {

    }
}
