/*
 * Handles a tap on the popup. It records the click and lets the popup's provider take over if it
 * can show the notice. Otherwise it routes to the jump uri, then detaches the popup and clears
 * PopupHolder.
 */
package app.notice.popup

import android.view.View
import android.view.ViewGroup
import app.router.RouteBusFactory
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.im.sdk.notice.TotalStationPopView

class PopupClickListener(private val popup: TotalStationPopView) : View.OnClickListener {
    override fun onClick(view: View?) {
        AutoTrackClick.autoTrackOnClick(view)
        // A missing provider counts as not handled.
        val willShowByOtherView = popup.viewProvider?.canShow(popup.getContext(), popup.infoVo) ?: false
        // Unless a provider handled the click, open the notice's jump uri
        if (!willShowByOtherView) {
            RouteBusFactory.route(popup.infoVo.jumpUri)
                .navigate(popup.activity)
        }
        // Only an attached popup is removed, and PopupHolder is cleared only in that case.
        if (popup.getParent() != null) {
            (popup.getParent() as ViewGroup).removeView(popup)
            PopupHolder.currentPopup = null
        }
    }
}
