/*
 * Negative-button handler: it schedules code 1001 before dismissing, so the code is posted about
 * 300 ms after dismissDialog runs.
 */
package app.privacy.dialog

import android.view.View

/**
 * 弹窗反向按钮：延迟回传 1001，并关闭弹窗。
 */
class NegativeClickListener(private val dialog: PrivacyInterruptDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.scheduleDismiss(1001)
        dialog.dismissDialog()
    }
}
