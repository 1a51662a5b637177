package app.trace

import android.app.Activity
import android.view.View
import app.trace.view.R
import com.ralsavex.zpm.ZPMManager

/**
 * Reads the trace marks of pages (the [TraceTag] on an Activity or Fragment class) and of views
 * (their section, item and click-parameter tags), and puts a tagged page on its Activity's chain.
 */
object PageTracker2 {

    fun tagOf(page: Any?): TraceTag? = page?.javaClass?.getAnnotation(TraceTag::class.java)

    /** The newest page of an Activity is the head of its chain; a page already there moves up. */
    fun bindPage(activity: Activity, page: Any) {
        val tag = tagOf(page) ?: return
        val queue = ZPMManager.getPageInfo(activity)?.queue ?: return
        val detail = PageDetail.obtain(tag, page)
        queue.remove(detail)
        queue.addFirst(detail)
    }

    fun sectionOf(view: View): Any? = view.getTag(R.id.view_section_box)

    fun itemInfoOf(view: View): Any? = view.getTag(R.id.view_sort_box)

    fun clickCommonParamsOf(view: View): ClickCommonParams? =
        view.getTag(R.id.view_click_common_params) as? ClickCommonParams
}
