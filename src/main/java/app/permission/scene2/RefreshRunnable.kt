/*
 * Runnable wrapper that calls refresh on the scene manager activity when run.
 */
package app.permission.scene2

import com.ralsavex.module.privacy.permission.page.PermissionSceneManagerActivity

internal class RefreshRunnable(
    private val activity: PermissionSceneManagerActivity,
) : Runnable {

    override fun run() {
        activity.refresh()
    }
}
