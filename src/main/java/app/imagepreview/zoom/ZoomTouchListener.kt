/*
 * Forwards touch events from a view to the zoomable player view's own onTouchEvent, so that view
 * decides whether each event is consumed.
 */
package app.imagepreview.zoom

import android.view.MotionEvent
import android.view.View

import com.meituan.robust.PatchProxy
import com.ralsavex.base.imagepreviewer.common.ZoomableExoPlayerView

class ZoomTouchListener(private val zoomView: ZoomableExoPlayerView) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf(zoomView, view, event),
            null,
            ZoomableExoPlayerView.changeQuickRedirect,
            true,
            409,
            arrayOf<Class<*>>(
                ZoomableExoPlayerView::class.java,
                View::class.java,
                MotionEvent::class.java
            ),
            Boolean::class.javaPrimitiveType!!
        )
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else {
            // The returned Boolean tells Android whether the touch was consumed; the view argument
            // is used only in the dispatch.
            zoomView.onTouchEvent(event)
        }
    }
}
