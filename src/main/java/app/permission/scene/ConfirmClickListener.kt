/*
 * Handles the dialog's confirm button by marking the dialog handled, running the answer's positive
 * callback, then dismissing.
 */
package app.permission.scene

import android.view.View
import com.ralsavex.module.privacy.permission.common.MultiPermissionRequestDialog

internal class ConfirmClickListener(private val dialog: MultiPermissionRequestDialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Errors are printed and swallowed so the dismissal below still runs; a null callback is
        // skipped.
        try {
            dialog.markHandled()
            dialog.answer.positiveCallback?.invoke()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // 会调用 onDismiss 方法
        dialog.dismissAllowingStateLoss()
    }
}
