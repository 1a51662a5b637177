/*
 * Provider that builds a popup's content view; canShow returning true makes PopupClickListener
 * skip the jump-uri route.
 */
package app.notice.popup

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralsavex.im.sdk.notice.TotalStationInfoVo

interface PopupFactory {

    fun createView(parent: ConstraintLayout, infoVo: TotalStationInfoVo): View

    fun canShow(context: Context, infoVo: TotalStationInfoVo): Boolean
}
