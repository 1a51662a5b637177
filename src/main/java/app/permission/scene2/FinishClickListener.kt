/*
 * Click handler that records the click with the tracking SDK, then closes the given scene manager
 * activity.
 */
package app.permission.scene2

import android.view.View
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.privacy.permission.page.PermissionSceneManagerActivity

internal class FinishClickListener(
    private val activity: PermissionSceneManagerActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        AutoTrackClick.autoTrackOnClick(v)
        activity.finish()
    }
}
