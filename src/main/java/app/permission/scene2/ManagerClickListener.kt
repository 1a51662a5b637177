/*
 * Click handler that records the click with the tracking SDK and then finishes the permission
 * manager activity.
 */
package app.permission.scene2

import android.view.View
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.privacy.permission.page.PermissionManagerActivity

internal class ManagerClickListener(
    private val activity: PermissionManagerActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        AutoTrackClick.autoTrackOnClick(v)
        activity.finish()
    }
}
