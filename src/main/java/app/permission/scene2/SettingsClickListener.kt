/*
 * Tracks the click, posts a settings-click event with the activity's permissions to ImageLoader
 * listeners, then opens a settings page.
 */
package app.permission.scene2

import android.view.View
import app.permission.request.PermissionHelper
import app.permission.scene.ImageLoader
import app.permission.scene.PayloadAction
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.privacy.permission.page.PermissionSceneManagerActivity

internal class SettingsClickListener(
    private val activity: PermissionSceneManagerActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        AutoTrackClick.autoTrackOnClick(v)
        // Throws if the activity's permissions are still null, before any settings page opens.
        ImageLoader.post(
            PayloadAction.PermissionListAction(
                "scene_permission_page_click_settings",
                activity.permissions!!
            )
        )
        // When enabled is true, the overlay settings page opens; otherwise the app's settings page
        // opens.
        if (activity.enabled) {
            PermissionHelper.launchOverlaySettings(activity)
        } else {
            PermissionHelper.launchAppSettings(activity)
        }
    }
}
