/*
 * Passes the granted flag from the permission ResultCallback on to a Kotlin lambda, unchanged.
 */
package calendar.reminder

import app.permission.scene.ResultCallback

class PermissionResultCallback(
    private val callback: (granted: Boolean) -> Unit
) : ResultCallback<Boolean> {
    override fun onResult(granted: Boolean) {
        callback(granted)
    }
}
