/*
 * Stateless confirm handler for the no-QR-code dialog; it only dismisses that dialog.
 */
package app.media

import com.ralsavex.module.scanner.CommonDialog

/**
 * 消除没扫出二维码的弹窗
 * @see ScanActionsImpl.onScanResult
 */
internal object DismissNoResultDialogLambda : Function1<CommonDialog, Unit> {
    /**
     * 关闭弹窗
     */
    override fun invoke(dialog: CommonDialog): Unit {
        dialog.dismiss()
    }

}
