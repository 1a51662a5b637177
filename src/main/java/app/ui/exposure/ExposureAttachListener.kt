package app.ui.exposure

import android.view.View
import com.ralsavex.base.adapter.exposure.ItemShowTracker

/** Starts the tracker's scroll listening while its list is in a window and stops it when it leaves. */
class ExposureAttachListener(private val tracker: ItemShowTracker) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        tracker.attach()
    }

    override fun onViewDetachedFromWindow(v: View) {
        tracker.detach()
    }
}
