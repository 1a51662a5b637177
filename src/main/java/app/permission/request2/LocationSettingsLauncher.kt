/*
 * Opens the system location settings screen and arranges for onDone to run once control comes
 * back, or at once if the screen cannot be opened.
 */
package app.permission.request2

import android.content.Intent
import android.provider.Settings
import app.permission.request.PermissionHelper
import com.ralsavex.module.privacy.permission.resulthandler.ResultHandlerActivity

class LocationSettingsLauncher constructor(
        private val activity: ResultHandlerActivity,
        private val onDone: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        // Set before the launch, so it is already in place for any result the started screen
        // returns.
        this@LocationSettingsLauncher.activity.activityResultAction = this@LocationSettingsLauncher.onDone
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // If no activity handles the intent, the error is logged and onDone is called
        // here.
        try {
            this@LocationSettingsLauncher.activity.startActivityForResult(intent, 18)
        } catch (e: Throwable) {
            PermissionHelper.logger.error("#launchLocationSettings error", e)
            this@LocationSettingsLauncher.onDone()
        }
    }
}
