/*
 * Stateless singleton that dismisses whichever CommonDialog it receives and does nothing else.
 */
package app.media

import com.ralsavex.module.scanner.CommonDialog

/**
 * 关闭弹窗的λ方法
 */
internal object DismissScanDialogLambda : Function1<CommonDialog, Unit> {
    /**
     * 关闭弹窗
     */
    override fun invoke(dialog: CommonDialog): Unit {
        dialog.dismiss()
    }

}
