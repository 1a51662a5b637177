/*
 * Tracks opened pages as a stack whose last entry is the current page. onPageOpen builds a key
 * from the host object's hash and the page id. It then moves an already listed page to the top or
 * pushes a new one, and tells every listener about the top page. updatePageInfo changes only the
 * top page and notes in params where each value came from.
 */
package app.page.tracker

import android.app.Activity
import androidx.fragment.app.Fragment
import java.util.LinkedList

/**
 * [埋点]页面打开/切换跟踪器（单例）
 * @property pageList 页面栈（最后一个为当前页面）
 * @property pageKeys 已打开过的pageInfo.pageInstanceCode
 */
object PageTracker {
    val pageList = LinkedList<PageInfo>()
    val pageKeys = mutableSetOf<String>()

    fun getCurrentPage(): PageInfo? = pageList.lastOrNull()

    /**
     * With fewer than two pages the index is -1 or lower, and getOrNull gives null.
     */
    fun getPreviousPage(): PageInfo? = pageList.getOrNull(pageList.size - 2)

    private val listeners = mutableListOf<PageListener>()

    /**
     * 触发切换
     */
    fun onPageOpen(pageId: String, isH5: Boolean, activity: Any) {
        // A Fragment's activity is null when it is not attached, and any other object also gives
        // null, so listeners may receive a null activity.
        val hostActivity = when (activity) {
            is Activity -> activity
            is Fragment -> activity.activity
            else -> null
        }
        // For an object with hash 12345 opening page "home" the key is "12345home"; the same
        // object reopening the same page gives the same key.
        val pageKey = "${activity.hashCode()}$pageId"
        val isFirstOpen = pageKey !in pageKeys

        // 移动或添加页面（处理&重排列表顺序）
        val existingPageIndex = pageList.indexOfLast { it.pageInstanceCode == pageKey }

        if (existingPageIndex != -1) {
            // 移动已有页面到栈顶
            val movedPage = pageList.removeAt(existingPageIndex)
            // A moved page keeps its fields, including timestamp and isFirstOpen, from when it was
            // first added.
            pageList.add(movedPage)
        } else {
            // 添加新页面
            pageList.add(
                PageInfo(
                    pageId = pageId,
                    isFirstOpen = isFirstOpen,
                    isH5 = isH5,
                    pageInstanceCode = pageKey
                )
            )
            pageKeys.add(pageKey)
        }

        // 再次打开的非H5页面：清除上一页面的sortId/sectionId
        if (!isFirstOpen) {
            // 更新第二个页面
            if (pageList.size >= 2 && !isH5) {
                // Example: with [A, B] on the stack, reopening native A gives [B, A]; B loses
                // sortId and sectionId, and A is marked as not first open. H5 reopens skip this,
                // so their flag is unchanged.
                pageList[pageList.size - 2].apply {
                    sortId = null
                    sectionId = null
                }
                pageList[pageList.size - 1].isFirstOpen = false
            }
        }
        // Called after the reorder, so listeners see the opened page as current.
        notifyPageChanged(hostActivity)
    }

    /**
     * LIFO策略
     */
    fun updatePageInfo(
        // --> subpageId
        subpageId: String? = null,
        // --> sortId
        sortId: String? = null,
        // --> sectionId
        sectionId: String? = null,
        // --> pageQuery
        pageQuery: String? = null,
        source: PageInfo.SourceType,
    ) {
        // With an empty stack nothing is updated; null arguments leave their fields as they are.
        val currentPage = pageList.lastOrNull()
        currentPage?.let { page ->
            subpageId?.let {
                page.subpageID = it
                // params keys are the field names, and a later update of the same field replaces
                // its recorded source.
                page.params["subpageID"] = source
            }
            sortId?.let {
                page.sortId = it
                page.params["sortId"] = source
            }
            sectionId?.let {
                page.sectionId = it
                page.params["sectionId"] = source
            }
            pageQuery?.let {
                page.pagequery = it
                page.params["pagequery"] = source
            }
        }
    }

    private fun notifyPageChanged(activity: Activity?) {
        val currentPage = getCurrentPage() ?: return
        listeners.forEach { it.onPageChanged(currentPage, activity) }
    }

    interface PageListener {
        /**
         * @param currentPage 默认不空
         */
        fun onPageChanged(currentPage: PageInfo, activity: Activity?)
    }

    /**
     * 页面信息携带单元
     */
    data class PageInfo(
        var pageId: String?,
        /**
         * 二级信息
         */
        var subpageID: String? = null,

        var sortId: String? = "0",

        var sectionId: String? = null,

        var pagequery: String? = null,

        var isFirstOpen: Boolean = true,

        val timestamp: Long = System.currentTimeMillis(),
        /**
         * 是否是H5事件
         */
        var isH5: Boolean = false,
        /**
         * 实例键（activity的hashCode + pageId）
         */
        var pageInstanceCode: String? = null
    ) {
        enum class SourceType {
            JS, INTENT, NATIVE
        }

        /**
         * 追踪某属性对象的最后一次修改来源
         */
        val params = mutableMapOf<String, SourceType>()

        /** The kind of page, sent as the next page's "refpagetype": "h5" or "native". */
        val sourceType: String
            get() = if (isH5) "h5" else "native"


        /**
         * Prints the same fields as the constructor; params and sourceType are left out.
         */
        override fun toString(): String {
            return "PageInfo(" +
                    "pageId=$pageId, " +
                    "subpageID=$subpageID, " +
                    "sortId=$sortId, " +
                    "sectionId=$sectionId, " +
                    "pagequery=$pagequery, " +
                    "isFirstOpen=$isFirstOpen, " +
                    "timestamp=$timestamp, " +
                    "isH5=$isH5, " +
                    "pageInstanceCode=$pageInstanceCode)"
        }
    }
}
