package shared.platform.base.callback

import android.content.Intent
import app.permission.scene.ResultCallback
import com.ralsavex.base.page.BaseActivity

/**
 * Ends the permission check of PermissionCheckerActivity: once granted the target page opens,
 * and the checker page closes either way.
 */
class PermissionCallback(private val activity: BaseActivity, private val target: Intent) : ResultCallback<Boolean> {
    override fun onResult(result: Boolean) {
        if (result) {
            activity.startActivityWithoutCheck(target, false, 0)
        }
        activity.finish()
    }
}
