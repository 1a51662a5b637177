/*
 * Handles a tap on a tab of the luxury tab view by moving the media pager to that tab's first
 * image, selecting the tab and reporting the click. The pager is reached through the tab view's
 * callback. Each step is first offered to PatchProxy and runs locally only when the dispatch does
 * not handle it. Tab selection and reporting still happen when the callback is null.
 */
package app.imagepreview.luxury

import android.view.View

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaPager
import com.ralsavex.base.imagepreviewer.luxury.LuxuryTabView

import app.analytics.AnalyticsReporter

@NBSInstrumented
open class TabClickListener(
    private val tabView: LuxuryTabView,
    private val index: Int,
    private val pageId: String?,
    private val sortName: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(
                arrayOf(v),
                this,
                changeQuickRedirect,
                false,
                738,
                arrayOf<Class<*>?>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit();
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        if (tabView.callback != null) {
            // The callback must be a LuxuryLocalMediaPager; any other type throws
            // ClassCastException.
            val callback = tabView.callback!! as LuxuryLocalMediaPager
            if (!PatchProxy.proxy(
                    arrayOf(v, index),
                    callback,
                    LuxuryLocalMediaPager.changeQuickRedirect,
                    false,
                    455,
                    arrayOf<Class<*>?>(View::class.java, Int::class.javaPrimitiveType),
                    Void.TYPE
                ).isSupported
            ) {
                val tabItems = callback.luxuryTabVos
                if (tabItems != null) {
                    // 累加前面各 tab 的图片数，得到该 tab 第一张图片的位置
                    val min = Math.min(tabItems.size, index)
                    var position = 0
                    for (i in 0 until min) {
                        position += tabItems[i].imageCount
                    }
                    // Setting the position only when it differs avoids moving the pager to the
                    // image it already shows.
                    if (position != callback.currentPosition) {
                        callback.setImagePosition(position)
                    }
                }
            }
        }
        // The selection dispatch is static, with the tab view passed as an argument; without a
        // redirect, selectTab marks the tapped tab.
        if (!PatchProxy.proxy(
                arrayOf(tabView, index),
                null,
                LuxuryTabView.changeQuickRedirect,
                true,
                736,
                arrayOf<Class<*>?>(LuxuryTabView::class.java, Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            tabView.selectTab(index)
        }
        // With no page id nothing is reported. sortId is the tab index, and a null sortName is
        // sent as an empty string.
        if (pageId != null) {
            AnalyticsReporter.report(
                v.context,
                "zpmclick",
                pageId,
                linkedMapOf(
                    "sectionId" to "431",
                    "sortId" to index.toString(),
                    "sortName" to (sortName ?: "")
                )
            )
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
