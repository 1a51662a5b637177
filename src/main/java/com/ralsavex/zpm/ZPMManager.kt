/*
 * Turns activity, fragment and view events into analytics reports: page exposure on resume, stay
 * time on pause, launch data when the app comes to the foreground, foreground time when it goes to
 * the background, and clicks on tagged views. Shared maps keyed by Activity, Fragment or page key
 * carry the call chain, page parameters and resume times between these callbacks. They are filled
 * in onActivityCreated or onActivityResumed, read later, and cleared in onActivityDestroyed or
 * onFragmentDetached. PageTracker.pageStack, startTime and enabled hold foreground state across
 * callbacks. The fragment callbacks are registered per FragmentActivity on create and unregistered
 * after destroy.
 */
package com.ralsavex.zpm

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.meituan.robust.ChangeQuickRedirect
import app.trace.CallChain
import app.trace.LegoReporter
import app.log.Logger
import app.trace.PageDetail
import app.trace.PageItem
import app.trace.PageItemComparator
import app.trace.PageItemSortComparator
import app.trace.PageParams
import app.trace.PageTracker
import app.trace.PageTracker2
import app.trace.RefParams
import app.trace.zpm.filter.PageFilter
import app.start.trace.AppStartState
import app.start.trace.AppStartTraceTask
import app.start.patch.PatchHolder
import app.page.tracker.InstanceMatcher
import app.page.tracker.PageTracker as PageRecorder
import app.page.tracker.PrefixMatcher
import app.page.registry.PageRegistry
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * 全局管理
 */
object ZPMManager {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    var application: Application? = null
    /**
     * Throws NullPointerException through !! if called before application has been assigned.
     */
    fun getApplication(): Application = application!!

    /**
     * A single AppStartState is built on first access and shared by every start-tracking path
     * below.
     */
    @JvmField
    val appStartTrackerLazy = lazy { AppStartState() }
    fun getAppStartTracker(): AppStartState = appStartTrackerLazy.value

    @JvmField
    val pageFilterLazy = lazy { PageFilter() }

    @JvmField
    val refererLazy = lazy { PageRegistry }

    @JvmField
    val pageInfoFactoryLazy = lazy { PatchHolder }

    /**
     * 当前活跃的activity
     */
    @JvmField
    val activityStack = mutableListOf<Activity>()

    /**
     * Call chain per live activity, set in onActivityCreated and removed in onActivityDestroyed;
     * the chain's lastQueued entry is used as the current page by the resume, pause, stop and
     * click paths.
     */
    @JvmField
    val activityPageInfos = hashMapOf<Activity, CallChain>()
    fun getPageInfo(activity: Activity?) =
        if (activity != null) activityPageInfos[activity] else null

    init {
        HashMap<Any, Any>()
    }

    /**
     * Keys may be activities, fragments or page keys, so lookups by any of these share one map.
     */
    @JvmField
    val pageParamsMap = mutableMapOf<Any, PageParams>()
    fun removePageParams(key: Any?) =
        if (key != null) pageParamsMap.remove(key) else null

    /**
     * The fragment key wins over the context key; a fragment with no entry falls back to its
     * activity's parameters.
     */
    fun getPageParams(context: Any?, fragment: Any?) =
        pageParamsMap[fragment] ?: pageParamsMap[context]

    /**
     * Holds the elapsedRealtime at resume for tagged pages; onActivityPaused resets it to 0 after
     * reporting, so a second pause without a resume reports nothing.
     */
    @JvmField
    val startTimeMap = mutableMapOf<Any, Long>()

    /**
     * Source-page values for the next page, overwritten on each pause and restored from backup on
     * return from the background.
     */
    @JvmField
    val refParams = RefParams()

    /**
     * Returns the most recently created activity that is not yet destroyed, which is not
     * necessarily the resumed one.
     */
    fun getTopActivity() = if (activityStack.isNotEmpty()) activityStack.last() else null

    @JvmField
    var debugEnabled = false

    @JvmField
    val activityCallbacks = object : Application.ActivityLifecycleCallbacks {

        // Registration is recursive (true), so nested child fragments also reach
        // fragmentCallbacks.
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity is FragmentActivity) {
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
            }

            // 来源页面
            val sourceZPM = activity.intent?.extras?.getString("__zpm")
            val sourcePageQuery = activity.intent?.extras?.getString("refpagequery")
            val sourceSubpageId = activity.intent?.extras?.getString("refsubpageID")

            // Reuses an existing PageParams for this activity or stores a new one; only non-empty
            // incoming values overwrite its ref fields.
            pageParamsMap.let { params ->
                val pageParam = params[activity] ?: PageParams().also {
                    params[activity] = it
                }

                if (sourcePageQuery.isNullOrEmpty()) {
                } else {
                    pageParam.refPageQuery = sourcePageQuery
                }

                if (sourceSubpageId.isNullOrEmpty()) {
                } else {
                    pageParam.refSubpageId = sourceSubpageId
                }
            }

            // 解析跳转传入的页面链路
            val originalChain: List<PageItem>? = if (sourceZPM != null && sourceZPM != "none") {
                // Each "|" entry holds five "^" fields: level, pageId, sectionId, sortId,
                // sortName. For example "1^A^B^3^C" yields one item, while an entry with fewer
                // fields or a non-integer level or sortId is dropped.
                sourceZPM.split("|").map { pageStr ->
                    val items = pageStr.split("^")
                    val level = items.getOrNull(0)?.toIntOrNull()
                    val pageId = items.getOrNull(1)
                    val sectionId = items.getOrNull(2)
                    val sortId = items.getOrNull(3)?.toIntOrNull()
                    val sortName = items.getOrNull(4)
                    if (level != null && pageId != null && sectionId != null && sortId != null && sortName != null) {
                        PageItem(level, pageId, sectionId, sortId, sortName, null)
                    } else {
                        null
                    }
                }.filterNotNull().sortedWith(PageItemComparator())
            } else {
                null
            }.let { originalZPMChain ->
                val activityTopChain = if (sourceZPM == "none" || !originalZPMChain.isNullOrEmpty()) {
                    originalZPMChain
                } else {
                    // 如果传过来了none说明在禁止跳转的列表里，如果没有传，就需要兜底
                    getPageInfo(getTopActivity())?.originalChain
                }
                //取出当前page的完整链路
                activityTopChain
            }

            // Must run before the resume callback, which reads this chain to build the exposure
            // event.
            activityPageInfos[activity] = CallChain(originalChain)
            PageTracker2.bindPage(activity, activity)

            // The log re-sorts the chain with PageItemSortComparator and prints "none" when it is
            // empty.
            Logger.log("onCreateActivity -> currentPage:${activity.javaClass.name} " +
                    "originalZPM:${originalChain?.filterNotNull()?.sortedWith(PageItemSortComparator())?.joinToString("|") { it.toString() }.let { if (it.isNullOrEmpty()) "none" else it }}]"
            )
            // Pushed last so the fallback lookup above sees the previous page instead of this one.
            activityStack.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            val pageKey = PageTracker.pageKey(activity)
            // An empty page stack means no activity is started, so this start brings the app to
            // the foreground.
            if (PageTracker.pageStack.isNullOrEmpty()) {
                // 应用回到前台
                val tracker = getAppStartTracker()
                // 冷启动
                val startNew = PageTracker.startTime <= 0L

                val appStartData = mutableMapOf<String, String>()

                // Persists firstTime=false and clears the in-memory flag, so "isfirsttime" is "1"
                // for one start only.
                val isFirstTime = if (tracker.firstTime) {
                    val editor = tracker.prefs.edit()
                    editor.putBoolean("firstTime", false)
                    editor.apply()
                    tracker.firstTime = false
                    true
                } else {
                    false
                }
                appStartData["isfirsttime"] = if (isFirstTime) "1" else "0"

                val today = Calendar.getInstance()
                val firstDay = Calendar.getInstance()
                firstDay.timeInMillis = tracker.prefs.getLong("firstDay", 0L)
                // Compares the calendar day with the stored one. An unset value of 0 (the epoch)
                // or any earlier day gives "1" and stores today, so each new day's first
                // foreground start reports "1" once.
                val isFirstDay = if (today.get(Calendar.YEAR) == firstDay.get(Calendar.YEAR) &&
                    today.get(Calendar.DAY_OF_YEAR) == firstDay.get(Calendar.DAY_OF_YEAR)) {
                    false
                } else {
                    tracker.prefs.edit().putLong("firstDay", today.timeInMillis).apply()
                    true
                }
                appStartData["isfirstday"] = if (isFirstDay) "1" else "0"

                appStartData["startmode"] = if (startNew) "0" else "1"
                appStartData["from"] = 0.toString()

                if (activity is FragmentActivity) {
                    getAppStartTracker().addPageSource(activity)
                }

                // A cold start reports at once. A hot start stores the params and start time, then
                // runs AppStartTraceTask in a coroutine that can use them.
                if (startNew) {
                    tracker.logTrace("trace coldLaunch $activity")
                    LegoReporter.reportMap("AppStart", "Launch", appStartData)
                } else {
                    tracker.logTrace("trace hotLaunch $activity")
                    tracker.traceParams = appStartData
                    tracker.traceStartTime = SystemClock.elapsedRealtime()
                    GlobalScope.launch { AppStartTraceTask(tracker).run() }
                }

                PageTracker.startTime = SystemClock.elapsedRealtime()
                Logger.log("onForeground -> sAppStartTime=${PageTracker.startTime}")
            } else {
                val tracker = getAppStartTracker()
                tracker.logTrace("traceForPushAndWebStart start $activity")
                // Another activity started within delayMillis of a pending hot-start trace is
                // added as a page source.
                if (tracker.traceParams != null &&
                    SystemClock.elapsedRealtime() - tracker.traceStartTime <= tracker.delayMillis) {
                    tracker.logTrace("traceForPushAndWebStart isFragmentActivity")
                    if (activity is FragmentActivity) {
                        getAppStartTracker().addPageSource(activity)
                    }
                }
            }
            // Pushed for every start and popped in onActivityStopped, so the stack size counts
            // started activities.
            PageTracker.pageStack.add(pageKey!!)
            Logger.log("onStart -> mBackShow=${PageTracker.enabled}")
        }

        override fun onActivityResumed(activity: Activity) {
            // 记录进入页面时间
            val startTag = PageTracker2.tagOf(activity)
            // Only pages with a tag get a start time, so only they later report stay time.
            if (startTag != null) {
                startTimeMap[activity] = SystemClock.elapsedRealtime()
                Logger.log("recordStartTime -> pageid:${startTag.id} startTime:${startTimeMap[activity]}")
            }

            // 页面曝光
            val pageTag = PageTracker2.tagOf(activity)
            // The one page id compared here and ids present in the page filter are never reported
            // as exposures.
            if ("O1046" != pageTag?.id) {
                val pageFilter = pageFilterLazy.value
                val pageId = pageTag?.id
                val shouldReport = pageId != null && !pageFilter.filteredPages.containsKey(pageId)
                if (shouldReport && pageTag != null) {
                    // enabled is true only after onActivityStopped found the app backgrounded.
                    // This first resume then restores the ref values saved before the pause and
                    // sends no exposure.
                    if (PageTracker.enabled) {
                        PageTracker.enabled = false
                        // 从后台返回时恢复之前备份的来源参数
                        val backup = refParams.backup
                        refParams.refPageId = backup?.refPageId
                        refParams.refPageQuery = backup?.refPageQuery
                        refParams.refSubpageId = backup?.refSubpageId
                        backup?.refPageId = null
                        backup?.refPageQuery = null
                        backup?.refSubpageId = null
                    } else {
                        PageRecorder.onPageOpen(
                            pageTag.id,
                            false,
                            activity
                        )

                        // Both arguments are the activity, so this returns the activity's own
                        // PageParams.
                        val pageParams = getPageParams(activity, activity)

                        val originalChain = getPageInfo(activity)
                        if (originalChain != null) {
                            val currentPage = originalChain.lastQueued
                            val pageData = mutableMapOf<String, String?>()

                            // Extra params go in first, so pagequery, subpageID and the ref keys
                            // put in below override extras with the same names.
                            pageParams?.apply {
                                extraParams?.let { extra->
                                    pageData.putAll(extra)
                                }
                                if (!pageQuery.isNullOrEmpty()) {
                                    pageData["pagequery"] = pageQuery
                                    PageRecorder.getCurrentPage()?.pagequery = pageQuery
                                }
                                if (!subpageId.isNullOrEmpty()) {
                                    pageData["subpageID"] = subpageId
                                    PageRecorder.getCurrentPage()?.subpageID = subpageId
                                }
                            }

                            if (currentPage != null) {
                                val previousPage = PageRecorder.getPreviousPage()
                                // Ref fields come from the page the recorder opened before this
                                // one. isback is "0" when the recorder marks the current page as
                                // first opened and "1" otherwise.
                                if (previousPage != null) {
                                    pageData["refpagetype"] = previousPage.sourceType
                                    if (!previousPage.sectionId.isNullOrEmpty()) {
                                        pageData["refsectionId"] = previousPage.sectionId
                                    }
                                    if (!previousPage.sortId.isNullOrEmpty()) {
                                        pageData["refsortId"] = previousPage.sortId
                                    }
                                    pageData["refpagequery"] = previousPage.pagequery
                                    pageData["refsubpageID"] = previousPage.subpageID
                                    pageData["isback"] = if (PageRecorder.getCurrentPage()?.isFirstOpen == true) "0" else "1"
                                }
                            }

                            LegoReporter.reportMap("zpmshow", pageTag.id, pageData)
                        }
                    }
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {
            // 统计时长
            val pageTag = PageTracker2.tagOf(activity)
            // A 2600 ms stay gives eventdurationms "2600" and eventduration "3", because 2.6f
            // rounds to 3.
            if (pageTag != null) {
                val startTime = startTimeMap[activity]
                if (startTime != null && startTime > 0L) {
                    val duration = SystemClock.elapsedRealtime() - startTime
                    val seconds = (duration / 1000.0f).roundToInt().toString()
                    val durationData = mutableMapOf<String, String?>(
                        "eventdurationms" to duration.toString(),
                        "eventduration" to seconds
                    )
                    getPageParams(activity, activity)?.apply {
                        if (!pageQuery.isNullOrEmpty()) {
                            durationData["pagequery"] = pageQuery
                        }
                        if (!subpageId.isNullOrEmpty()) {
                            durationData["subpageID"] = subpageId
                        }
                        // Extras are put in last here, so unlike the exposure path they override
                        // pagequery and subpageID.
                        extraParams?.let {
                            durationData.putAll(it)
                        }
                    }
                    LegoReporter.reportMap("LengthOfStay", pageTag.id, durationData)
                    Logger.log("reportDuration -> pageId:${pageTag.id} map:$durationData")
                    startTimeMap[activity] = 0L
                }
            }

            // 记录来源页信息，并备份之前的值
            val callChain = getPageInfo(activity)
            if (callChain != null) {
                val currentPage = callChain.lastQueued
                val backup = RefParams()
                refParams.backup = backup
                backup.refPageId = refParams.refPageId
                backup.refPageQuery = refParams.refPageQuery
                backup.refSubpageId = refParams.refSubpageId
                if (currentPage != null) {
                    refParams.refPageId = currentPage.pageId
                    // Page parameters are looked up by the current page's key, not by the
                    // activity.
                    refParams.refPageQuery = pageParamsMap[currentPage.pageKey]?.pageQuery
                    refParams.refSubpageId = pageParamsMap[currentPage.pageKey]?.subpageId
                } else {
                    refParams.refPageId = null
                    refParams.refPageQuery = null
                    refParams.refSubpageId = null
                }
            }

            // Clears the background flag so it is true only when set by onActivityStopped after
            // this pause.
            if (PageTracker.enabled) {
                PageTracker.enabled = false
            }
        }

        override fun onActivityStopped(activity: Activity) {
            val pageKey = PageTracker.pageKey(activity)
            // When the last started activity stops, the stack is empty and the app is treated as
            // backgrounded.
            PageTracker.pageStack.remove(pageKey)

            if (PageTracker.pageStack.isNullOrEmpty()) {
                // 应用进入后台，上报前台时长
                val foregroundTime = (SystemClock.elapsedRealtime() - PageTracker.startTime) / 1000.0f
                val duration = "${foregroundTime.roundToInt()}"

                val params = mutableMapOf<String, String?>(
                    "eventduration" to duration
                )

                val curPageInfo = getPageInfo(activity)
                val currentPage = curPageInfo?.lastQueued
                if (currentPage != null) {

                    // Argument order makes the page key the preferred lookup and the activity the
                    // fallback.
                    val pageParamMap = getPageParams(activity, currentPage.pageKey)
                    pageParamMap?.apply {
                        if(!pageQuery.isNullOrEmpty()){
                            params["pagequery"] = pageQuery
                        }
                        extraParams?.let {
                            params.putAll(it)
                        }
                    }

                    //上报
                    LegoReporter.reportMap("AppEnd", currentPage.pageId, params)
                } else {
                    LegoReporter.reportMap("AppEnd", "unsupport", params)
                }
                Logger.log("onBackground -> foregroundTime=$duration")
                // Marks the background state so the next resume restores ref values and skips the
                // exposure.
                PageTracker.enabled = true
            }
            Logger.log("onStop -> mBackShow=${PageTracker.enabled}")
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Releases every per-activity entry so destroyed activities are not held by the maps.
            activityPageInfos.remove(activity)
            activityStack.remove(activity)
            // 清除之前cache在activity的参数
            removePageParams(activity)
            startTimeMap.remove(activity)
            // The activity's hashCode string is the key handed to the matchers that remove its
            // recorder entries.
            val pageKey = activity.hashCode().toString()
            PageRecorder.pageKeys.removeAll(
                PrefixMatcher(pageKey)
            )
            PageRecorder.pageList.removeAll(
                InstanceMatcher(pageKey)
            )
        }

        // This callback exists only from API 29, so the fragment callbacks are unregistered here
        // on those versions.
        override fun onActivityPostDestroyed(activity: Activity) {
            if (activity is FragmentActivity) {
                activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
            }
        }

    }

    @JvmField
    val fragmentCallbacks: FragmentManager.FragmentLifecycleCallbacks =
        object : FragmentManager.FragmentLifecycleCallbacks() {

            override fun onFragmentAttached(
                fm: FragmentManager,
                f: Fragment,
                context: Context
            ) {
                // Binds the fragment to its host activity so tag lookups for the fragment work.
                PageTracker2.bindPage(context as FragmentActivity, f)
            }

            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                val activity = f.activity
                val pageTag = PageTracker2.tagOf(f)
                if (activity != null && pageTag != null) {
                    Logger.log("tryToDetachPage -> pageId:${pageTag.id} pageLevel:${pageTag.level} page:${f.javaClass.name}")
                    // Removes this fragment's page from the activity's chain queue, matching by
                    // the equality PageDetail defines.
                    val originalChain = getPageInfo(activity)
                    originalChain?.queue?.apply {
                        val currentPage = PageDetail.obtain(
                            pageTag,
                            null
                        )
                        remove(currentPage)
                    }

                    // 清除fragment传入的参数
                    removePageParams(f)
                }
                // 清除之前cache在fragment的开始时间
                startTimeMap.remove(f)
            }
        }

    /**
     * Reports a click only when the view has a section and sits under an Activity whose call chain
     * has a current page.
     */
    fun handleViewClickEvent(view: View?) {
        if (view == null) {
            return
        }
        if (PageTracker2.sectionOf(view) == null) {
            Logger.log("sectionId未定义，点击事件不上报")
            return
        }
        val itemInfo = PageTracker2.itemInfoOf(view)
        val commonParams = PageTracker2.clickCommonParamsOf(view)

        // 向上查找view所属的Activity
        var current: View? = view
        // Walks parent views until one's context is an Activity; if none is found, activity is
        // null and nothing is reported.
        while (current != null && current.context !is Activity) {
            current = current.parent as? View
        }
        val activity = current?.context as? Activity

        val pageDetail = if (activity != null) activityPageInfos[activity]?.lastQueued else null
        if (pageDetail != null) {
            // itemInfo "7" gives sortId 7, while a missing or non-integer itemInfo gives a null
            // sortId, reported as the string "null".
            val clickItem = PageItem(pageDetail.level, pageDetail.pageId, null, itemInfo?.toString()?.toIntOrNull(), null, null)
            pageDetail.clickItem = clickItem
            val params = mutableMapOf<String, String?>(
                "sectionId" to clickItem.sectionId,
                "sortId" to pageDetail.clickItem?.sortId.toString(),
                "sortName" to pageDetail.clickItem?.sortName,
                "other" to pageDetail.clickItem?.other
            )

            // Looks up by page key first and falls back to the view's context.
            val pageParams = getPageParams(view.context, pageDetail.pageKey)
            if (pageParams != null) {
                // Updates the recorder's current page, passing itemInfo as a string or "0" when
                // absent.
                PageRecorder.updatePageInfo(
                    pageParams.subpageId,
                    if (itemInfo == null) "0" else itemInfo.toString(),
                    null,
                    pageParams.pageQuery,
                    PageRecorder.PageInfo.SourceType.NATIVE
                )
                if (!pageParams.pageQuery.isNullOrEmpty()) {
                    params["pagequery"] = pageParams.pageQuery
                }
                if (!pageParams.subpageId.isNullOrEmpty()) {
                    params["subpageID"] = pageParams.subpageId
                }
                pageParams.extraParams?.let {
                    params.putAll(it)
                }
            }

            if (commonParams != null) {
                // The click handler runs before the report is sent.
                commonParams.onClick?.invoke(view)
                if (!commonParams.sortName.isNullOrEmpty()) {
                    params["sortName"] = commonParams.sortName
                }

                // 取跳转链接中的参数部分
                val jumpUrl = commonParams.jumpUrl
                // For "a/b?x=1#top" the fragment is cut at index 8, '?' is at 3, and the result is
                // "x=1". A URL with no '?' gives null, and any exception from substring also gives
                // null.
                val jumpPageQuery = if (!jumpUrl.isNullOrEmpty()) {
                    try {
                        val hashIndex = jumpUrl.indexOf("#")
                        val urlWithoutHash = if (hashIndex < 0) jumpUrl else jumpUrl.substring(0, hashIndex)
                        val queryIndex = jumpUrl.indexOf("?")
                        if (queryIndex != -1) urlWithoutHash.substring(queryIndex + 1) else null
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (!jumpPageQuery.isNullOrEmpty()) {
                    params["jumppagequery"] = jumpPageQuery
                }
                if (!commonParams.jumpUrl.isNullOrEmpty()) {
                    params["jumpurl"] = commonParams.jumpUrl
                }
                if (!commonParams.infoId.isNullOrEmpty()) {
                    params["infoId"] = commonParams.infoId
                }
                if (!commonParams.postId.isNullOrEmpty()) {
                    params["postid"] = commonParams.postId
                }
                if (!commonParams.firstTab.isNullOrEmpty()) {
                    params["firsttab"] = commonParams.firstTab
                }
                commonParams.execution?.let {
                    params["execution"] = it.value
                }
                // Custom params go in last, so they override every key set earlier.
                commonParams.extraCustomParams?.let {
                    params.putAll(it)
                }
            }

            // Clicks whose section id is "0" are only logged, not reported.
            if (pageDetail.clickItem?.sectionId != "0") {
                LegoReporter.reportMap("zpmclick", pageDetail.pageId, params)
            }
            Logger.log("handleViewClickEvent -> level:${pageDetail.level} page:${pageDetail.pageId} " +
                    "section:${pageDetail.clickItem?.sectionId} sort:${pageDetail.clickItem?.sortId} " +
                    "sortName:${pageDetail.clickItem?.sortName} other:${pageDetail.clickItem?.other} " +
                    "common:$commonParams")
        }
    }

}
