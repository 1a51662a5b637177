/*
 * Positive-button handler: it schedules code 1002 before dismissing, so the code is posted about
 * 300 ms after dismissDialog runs.
 */
package app.privacy.dialog

import android.view.View

/**
 * 弹窗正向按钮：延迟回传 1002，并关闭弹窗。
 */
class PositiveClickListener(private val dialog: PrivacyInterruptDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.scheduleDismiss(1002)
        dialog.dismissDialog()
    }
}
