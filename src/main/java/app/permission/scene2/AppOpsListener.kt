/*
 * Refreshes the permission scene screen on the UI thread whenever any app op changes, ignoring
 * which op and package changed.
 */
package app.permission.scene2

import android.app.AppOpsManager
import com.ralsavex.module.privacy.permission.page.PermissionSceneManagerActivity

internal class AppOpsListener(
    private val activity: PermissionSceneManagerActivity,
) : AppOpsManager.OnOpChangedListener {

    override fun onOpChanged(op: String?, packageName: String?) {
        activity.runOnUiThread(RefreshRunnable(activity))
    }
}
