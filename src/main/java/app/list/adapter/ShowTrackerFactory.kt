/*
 * Builds an ItemShowTracker bound to one MultipleModelAdapter each time it is invoked, and gives
 * the tracker two callbacks keyed by adapter position. The first callback looks up the live Holder
 * at that position and finds the page host: the nearest fragment annotated with TraceTag, or else
 * the activity behind the view's context. It merges click parameters from the item view's tags
 * with page info and sends an Areaexposure event through LegoReporter. The second callback returns
 * an optional Int, which is null unless a patch redirect supplies one. Every method and callback
 * first asks PatchProxy whether a redirect handles the call and, if one does, uses its result.
 */
package app.list.adapter

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.trace.ClickCommonParams
import app.trace.LegoReporter
import app.trace.TraceTag
import app.trace.view.R
import app.trace.view.ViewTraceHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.base.adapter.MultipleModelAdapter
import com.ralsavex.base.adapter.exposure.ItemShowTracker
import com.ralsavex.base.adapter.view.Holder
import com.ralsavex.zpm.buz.AreaExposureCommonParams
import view.tracking.findPageHost
import view.tracking.getPageInfo

/**
 * Implements a function type, so an instance can be passed wherever a tracker-producing lambda is
 * expected.
 */
class ShowTrackerFactory constructor(private val adapter: MultipleModelAdapter) : () -> ItemShowTracker {

    override fun invoke(): ItemShowTracker {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            154,
            arrayOf<Class<*>>(),
            ItemShowTracker::class.java
        )
        if (result.isSupported) return result.result as ItemShowTracker
        return ItemShowTracker(
            { position: Int ->
                val isPatched = PatchProxy.proxy(
                    arrayOf<Any?>(position),
                    this,
                    changeQuickRedirect,
                    false,
                    156,
                    arrayOf<Class<*>>(Int::class.java),
                    Void.TYPE
                )
                // Reporting runs only when no patch redirect took over this position.
                if (!isPatched.isSupported) {
                    // 上报区域曝光埋点
                    val holder = adapter.recyclerView?.findViewHolderForAdapterPosition(position) as? Holder<*>
                    if (holder != null) {
                        val itemView = holder.itemView
                        ViewTraceHelper.attach(itemView)
                        // 排序区块的 tag 被读取但未使用
                        itemView.getTag(R.id.view_sort_box)
                        // The click-parameter tag may be absent; in that case only page-level keys
                        // are reported.
                        val clickParams = itemView.getTag(R.id.view_click_common_params) as? ClickCommonParams

                        // 向上查找带 TraceTag 的 Fragment，找不到时回退到所在的 Activity
                        var fragment: Fragment? = runCatching {
                            // findFragment throws when the view is not inside a fragment.
                            // runCatching turns that into null, so the walk is skipped and the
                            // activity fallback runs.
                            FragmentManager.findFragment<Fragment>(itemView)
                        }.getOrNull()
                        // If no ancestor fragment carries TraceTag, fragment ends as null.
                        while (fragment != null && fragment.javaClass.getAnnotation(TraceTag::class.java) == null) {
                            fragment = fragment.parentFragment
                        }
                        var host: Any? = fragment
                        if (host == null) {
                            var context: Context? = itemView.context
                            // Unwraps ContextWrapper layers. The loop stops with null when a
                            // context is neither an activity nor a wrapper.
                            while (context !is ComponentActivity) {
                                context = (context as? ContextWrapper)?.baseContext
                                if (context == null) break
                            }
                            host = context as? ComponentActivity
                        }

                        val params = AreaExposureCommonParams()
                        params.sectionId = null
                        val customParams = LinkedHashMap<String, String>()
                        // Keys are inserted in this order, and the tag's extraCustomParams can
                        // overwrite sortName, postid or infoId.
                        clickParams?.sortName?.let { customParams["sortName"] = it }
                        clickParams?.postId?.let { customParams["postid"] = it }
                        clickParams?.infoId?.let { customParams["infoId"] = it }
                        clickParams?.extraCustomParams?.let { customParams.putAll(it) }
                        params.extraCustomParams = customParams

                        // The sectionId key is always present, holding the null that was just
                        // assigned.
                        val reportParams = mutableMapOf<String, String?>("sectionId" to params.sectionId)
                        val owner = findPageHost(host)
                        val pageInfo = getPageInfo(owner)
                        if (pageInfo != null) {
                            if (!pageInfo.pageQuery.isNullOrEmpty()) {
                                reportParams["pagequery"] = pageInfo.pageQuery
                            }
                            if (!pageInfo.subpageId.isNullOrEmpty()) {
                                reportParams["subpageID"] = pageInfo.subpageId
                            }
                            // Page extras overwrite keys of the same name that were already set,
                            // including sectionId.
                            pageInfo.extraParams?.let { extras ->
                                for ((key, value) in extras) {
                                    reportParams[key] = value
                                }
                            }
                        }
                        if (!params.postid.isNullOrEmpty()) {
                            reportParams["postid"] = params.postid
                        }
                        if (!params.isdot.isNullOrEmpty()) {
                            reportParams["isdot"] = params.isdot
                        }
                        // These keys are merged last, so they override page-level values of the
                        // same name: a page extra postid=1 and a tag postId of 2 end as postid=2.
                        if (!params.extraCustomParams.isNullOrEmpty()) {
                            reportParams.putAll(params.extraCustomParams!!)
                        }
                        val traceTag = owner?.javaClass?.getAnnotation(TraceTag::class.java)
                        // Only owners whose class carries TraceTag report, so an activity fallback
                        // without the annotation sends nothing.
                        if (traceTag != null) {
                            LegoReporter.reportMap("Areaexposure", traceTag.id, reportParams)
                        }
                    }
                }
            },
            { position: Int ->
                val result = PatchProxy.proxy(
                    arrayOf<Any?>(position),
                    this,
                    changeQuickRedirect,
                    false,
                    158,
                    arrayOf<Class<*>>(Int::class.java),
                    Integer::class.java
                )
                // Without a supported redirect, this callback yields null.
                if (result.isSupported) {
                    result.result as Int?
                } else {
                    // 获取实时的 ViewHolder
                    val holder = adapter.recyclerView?.findViewHolderForAdapterPosition(position) as? Holder<*>
                    null
                }
            }
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
