/*
 * Handles a tap on a feedback entry in the media pager by routing to the entry's jump URL. When
 * the pager has a feedback listener, it then posts a feedbackClickJump event to that listener's
 * view observer and, if a page id exists, reports the click to analytics. Navigation carries the
 * pager's request code unless that code is the Int.MIN_VALUE sentinel. When a request code is set,
 * navigation starts from a still-attached fragment if one is available.
 */
package app.imagepreview.luxury

import android.view.View

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaPager
import com.ralsavex.base.imagepreviewer.luxury.LuxuryTabItemVo

import app.analytics.AnalyticsReporter
import app.router.RouteBusFactory
import app.imagepreview.zoom.MediaEvent

@NBSInstrumented
open class FeedBackClickListener(
    private val pager: LuxuryLocalMediaPager,
    private val feedBack: LuxuryTabItemVo.FeedBackVo
) : View.OnClickListener {

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // When the PatchProxy dispatch reports isSupported, the redirected implementation has
        // handled the click and the local body is skipped.
        if (PatchProxy.proxy(
                arrayOf(v),
                this,
                changeQuickRedirect,
                false,
                486,
                arrayOf<Class<*>?>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        // Int.MIN_VALUE marks that no request code is set, so navigation starts plainly from the
        // pager context.
        if (pager.feedbackRequestCode == Int.MIN_VALUE) {
            RouteBusFactory.parse(feedBack.jumpUrl).navigate(pager.context)
        } else {
            val bus = RouteBusFactory.parse(feedBack.jumpUrl)
            bus.requestCode = pager.feedbackRequestCode
            val fragment = pager.feedbackJumpFragment
            // The fragment is held through a reference whose get() can return null. Navigation
            // starts from the fragment only when it is present and not detached, and otherwise
            // from the pager context.
            if (fragment != null && fragment.get() != null && !fragment.get()!!.isDetached) {
                bus.navigateFromFragment(pager.feedbackJumpFragment!!.get())
            } else {
                bus.navigate(pager.context)
            }
        }

        val feedBackListener = pager.feedBackListener
        if (feedBackListener != null) {
            // The listener must be a FeedbackCloseCallback; any other type throws
            // ClassCastException.
            val listener = feedBackListener as FeedbackCloseCallback
            // Unless the dispatch handles it, the callback's view observer receives a MediaEvent
            // with action feedbackClickJump; a null observer means no event is sent.
            if (!PatchProxy.proxy(
                    arrayOf<Any>(),
                    listener,
                    FeedbackCloseCallback.changeQuickRedirect,
                    false,
                    688,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) {
                val eventObserver = listener.view.listener
                if (eventObserver != null) {
                    val event = MediaEvent()
                    event.action = "feedbackClickJump"
                    eventObserver.setValue(event)
                }
            }
            // This report sits inside the feedback listener check, so it needs both a listener and
            // a page id; a null button text is sent as an empty sortName.
            val pageId = pager.pageId
            if (pageId != null) {
                val s = feedBack.btnText
                AnalyticsReporter.report(
                    pager.context,
                    "zpmclick",
                    pageId,
                    linkedMapOf(
                        "sectionId" to "433",
                        "sortId" to 100.toString(),
                        "sortName" to (s ?: "")
                    )
                )
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    companion object {

        /**
         * Static hook that the PatchProxy calls in this class consult.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


    }
}
