/*
 * Serves as a no-argument callback that sends the user to a system settings screen to grant
 * permissions. Before it navigates, it stores a pending action on the activity, which calls
 * onShowRationaleDialogResult with the same details and doNext.
 */
package app.permission.request2

import app.permission.request.PermissionHelper
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.resulthandler.ResultHandlerActivity

/**
 * 前往设置页申请权限的动作。
 *
 * @param details 待申请的权限。
 * @param doNext 交给onShowRationaleDialogResult的回调。
 */
class PermissionRequestAction(private val activity: ResultHandlerActivity,
                              private val details: Array<PermissionDetail>, private val doNext: () -> Unit) :
    () -> Unit {

    /**
     * 执行这个方法触发权限申请。
     */
    override fun invoke() {
        // 保存待执行的回调，用于处理权限申请的结果。
        activity.pendingResumeAction = { activity.onShowRationaleDialogResult(details, doNext) }

        // 只申请悬浮窗权限时前往悬浮窗设置页，否则前往应用设置页。
        if (details.size == 1 && details.first().permission == "android.permission.SYSTEM_ALERT_WINDOW") {
            // This branch runs only when details holds exactly SYSTEM_ALERT_WINDOW. That
            // permission together with any other, or an empty array, takes the app settings path
            // instead.
            PermissionHelper.launchOverlaySettings(activity)
        } else {
            PermissionHelper.launchAppSettings(activity)
        }
    }
}
