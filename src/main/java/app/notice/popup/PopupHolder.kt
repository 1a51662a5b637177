/*
 * Holds the popup now shown; PopupClickListener clears it after removing the popup.
 */
package app.notice.popup

import com.ralsavex.im.sdk.notice.TotalStationPopView

object PopupHolder {
    @JvmField
    var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null


    var currentPopup: TotalStationPopView? = null
}
